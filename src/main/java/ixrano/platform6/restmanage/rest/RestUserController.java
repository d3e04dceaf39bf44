/*
 * Exposes the interface-user operations as JSON POST routes under /api/platform6/restmanage/user.
 * Each route calls ResteasyUserService once and wraps its result in a ResponseMsg, with no checks
 * of its own. Unlike the other three controllers, it has no unpaged list route.
 */
package ixrano.platform6.restmanage.rest;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.restmanage.dto.ResteasyUserDTO;
import ixrano.platform6.restmanage.service.ResteasyUserService;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 模块: 接口用户的 rest 服务 (UserController 与 SystemController 经 RestClient 调用) 类 RestUserController.java.
 */
@RestEasyController
@Path("/api/platform6/restmanage/user")
public class RestUserController {

    /**
     * Field injection, so this field is set only when Spring creates the controller.
     */
    @Autowired
    private ResteasyUserService resteasyUserService;

    @POST
    @Path("/save/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> save(ResteasyUserDTO entity) throws Exception {
        // The entity goes to the service exactly as received, including any baseKey value the
        // caller sent.
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyUserService.insert(entity));
        return responseMsg;
    }

    @POST
    @Path("/update/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> update(ResteasyUserDTO entity) throws Exception {
        // The answer carries the Integer that the service's update returns.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyUserService.update(entity));
        return responseMsg;
    }

    @POST
    @Path("/delete/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> delete(String id) throws Exception {
        // The id is the whole request body read as a String, not a field of a JSON object.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyUserService.delete(id));
        return responseMsg;
    }

    @POST
    @Path("/list/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<QueryRespBean<ResteasyUserDTO>> list(QueryReqBean<ResteasyUserDTO> queryReqBean) throws Exception {
        // Rows come back as ResteasyUserDTO itself, not as ResultVO.
        ResponseMsg<QueryRespBean<ResteasyUserDTO>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyUserService.searchUserByPage(queryReqBean));
        return responseMsg;
    }
}
