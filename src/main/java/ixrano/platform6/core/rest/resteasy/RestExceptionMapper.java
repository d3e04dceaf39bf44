package ixrano.platform6.core.rest.resteasy;

import ixrano.platform6.core.rest.msg.ResponseMsg;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.resteasy.spi.Failure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Answers an exception thrown by a REST resource the way the platform's callers read failures:
 * HTTP 200 with a ResponseMsg whose retCode is "500" and errorDesc the exception's message. A
 * JAX-RS exception that carries its own response (404, 405, ...) keeps it.
 */
@Provider
@Component
public class RestExceptionMapper implements ExceptionMapper<Exception> {

    private static final Logger logger = LoggerFactory.getLogger(RestExceptionMapper.class);

    @Override
    public Response toResponse(Exception exception) {
        if (exception instanceof WebApplicationException) {
            return ((WebApplicationException) exception).getResponse();
        }
        if (exception instanceof Failure && ((Failure) exception).getResponse() != null) {
            return ((Failure) exception).getResponse();
        }
        logger.error("REST call failed: " + exception.getMessage(), exception);
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        responseMsg.setRetCode("500");
        responseMsg.setErrorDesc(exception.getMessage() != null ? exception.getMessage() : exception.toString());
        return Response.ok(responseMsg, MediaType.APPLICATION_JSON_TYPE.withCharset("UTF-8")).build();
    }
}
