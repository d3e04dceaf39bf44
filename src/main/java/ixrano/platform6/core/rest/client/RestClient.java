package ixrano.platform6.core.rest.client;

import ixrano.platform6.commons.utils.JsonHelper;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;

import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Calls a REST service of the platform: posts an object as JSON and reads the JSON answer back
 * (RESTEasy's JAX-RS client; Jackson reads and writes through the platform's JsonHelper mapper).
 */
public final class RestClient {

    private static final Logger logger = LoggerFactory.getLogger(RestClient.class);

    private static final Client CLIENT = new ResteasyClientBuilder().connectionPoolSize(50)
            .maxPooledPerRoute(50).register(new JsonMapperResolver()).build();

    private RestClient() {
    }

    /**
     * Posts the entity as JSON to the URL and reads the answer as the given type; an answer other
     * than 2xx throws the matching javax.ws.rs exception.
     */
    public static <T> T doPost(String url, Object entity, GenericType<T> responseType) {
        logger.debug("POST {}", url);
        return CLIENT.target(url).request(MediaType.APPLICATION_JSON_TYPE)
                .post(Entity.entity(entity, MediaType.APPLICATION_JSON_TYPE.withCharset("UTF-8")), responseType);
    }

    /** gives the client's JSON provider the platform's mapper */
    private static class JsonMapperResolver implements ContextResolver<ObjectMapper> {

        @Override
        public ObjectMapper getContext(Class<?> type) {
            return JsonHelper.getInstance();
        }
    }
}
