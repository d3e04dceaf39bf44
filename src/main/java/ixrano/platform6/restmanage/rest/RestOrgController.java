/*
 * Exposes the organization operations as JSON POST routes under /api/platform6/restmanage/org.
 * Each route hands its request body to ResteasyOrgService and wraps the service's result as the
 * responseBody of a new ResponseMsg. The routes add no checks of their own, and any exception a
 * service method throws leaves the method unchanged for the RestEasy layer to handle.
 */
package ixrano.platform6.restmanage.rest;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.restmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.restmanage.service.ResteasyOrgService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 模块: 组织的 rest 服务 (OrgController 与 SystemController 经 RestClient 调用) 类 RestOrgController.java.
 */
@RestEasyController
@Path("/api/platform6/restmanage/org")
public class RestOrgController {

    /**
     * Field injection, so this field is set only when Spring creates the controller.
     */
    @Autowired
    private ResteasyOrgService resteasyOrgService;

    /**
     * Every route is a POST that accepts and returns JSON in UTF-8, including the read-only
     * listing routes.
     */
    @POST
    @Path("/save/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> save(ResteasyOrgDTO entity) throws Exception {
        // The answer carries the String that the service's insert returns.
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyOrgService.insert(entity));
        return responseMsg;
    }

    @POST
    @Path("/update/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> update(ResteasyOrgDTO entity) throws Exception {
        // The answer carries the Integer that the service's update returns.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyOrgService.update(entity));
        return responseMsg;
    }

    @POST
    @Path("/delete/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> delete(String id) throws Exception {
        // The id is the whole request body read as a String, not a field of a JSON object.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyOrgService.delete(id));
        return responseMsg;
    }

    @POST
    @Path("/listAll/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<ResteasyOrgDTO>> listAll(ResteasyOrgDTO entity) {
        // Takes a whole DTO as the filter, unlike the resources and system controllers, which
        // build one from a single id.
        ResponseMsg<List<ResteasyOrgDTO>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyOrgService.selectList(entity));
        return responseMsg;
    }

    @POST
    @Path("/list/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<QueryRespBean<ResteasyOrgDTO>> list(QueryReqBean<ResteasyOrgDTO> queryReqBean) throws Exception {
        // Paging and filter arrive together in the QueryReqBean, and searchOrgByPage builds the
        // QueryRespBean that is returned.
        ResponseMsg<QueryRespBean<ResteasyOrgDTO>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyOrgService.searchOrgByPage(queryReqBean));
        return responseMsg;
    }
}
