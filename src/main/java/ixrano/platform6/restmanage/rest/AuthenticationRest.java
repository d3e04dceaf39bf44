/*
 * Exposes the authentication check as a JSON POST endpoint. It takes three strings in one request
 * body and wraps the service's "1"/"0" verdict in a ResponseMsg.
 */
package ixrano.platform6.restmanage.rest;

import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.restmanage.service.AuthenticationService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 模块： 类 AuthenticationRest.java.
 */
@RestEasyController
@Path("/api/platform6/restmanage/AuthenticationRest")
public class AuthenticationRest {
    @Autowired
    private AuthenticationService authenticationService;

    @POST
    @Path("/validate/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> validate(Muti3Bean<String, String, String> args) {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // dto1, dto2 and dto3 are read in that order as user name, base key and REST URL. Swapping
        // them in the JSON body changes which fields are matched.
        responseMsg.setResponseBody(authenticationService.validate(args.getDto1(), args.getDto2(), args.getDto3()));
        return responseMsg;
    }
}
