package ixrano.platform6.core.rest.resteasy;

import ixrano.platform6.commons.utils.JsonHelper;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.springframework.stereotype.Component;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Lets RESTEasy read and write the resources' JSON with the platform's mapper (JsonHelper), as
 * RestClient does: a property that a bean lacks is passed over instead of failing the call.
 */
@Provider
@Component
public class JsonContextResolver implements ContextResolver<ObjectMapper> {

    @Override
    public ObjectMapper getContext(Class<?> type) {
        return JsonHelper.getInstance();
    }
}
