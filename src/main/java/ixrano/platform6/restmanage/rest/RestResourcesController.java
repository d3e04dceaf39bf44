/*
 * Exposes the resource operations as JSON POST routes under /api/platform6/restmanage/resources.
 * Each route calls ResteasyResourcesService once and puts its result into a ResponseMsg, with no
 * checks of its own. listAll turns a bare systemId body into a filter DTO, and the paged list
 * answers with ResultVO rows instead of DTOs, so each row can also carry the checked flag and
 * system fields.
 */
package ixrano.platform6.restmanage.rest;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.restmanage.dto.ResteasyResourcesDTO;
import ixrano.platform6.restmanage.service.ResteasyResourcesService;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 模块: 接口资源的 rest 服务 (ResController 与 SystemController 经 RestClient 调用) 类 RestResourcesController.java.
 */
@RestEasyController
@Path("/api/platform6/restmanage/resources")
public class RestResourcesController {

    /**
     * Field injection, so this field is set only when Spring creates the controller.
     */
    @Autowired
    private ResteasyResourcesService resteasyResourcesService;

    @POST
    @Path("/save/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> save(ResteasyResourcesDTO entity) throws Exception {
        // The answer carries the String that the service's insert returns.
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyResourcesService.insert(entity));
        return responseMsg;
    }

    @POST
    @Path("/update/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> update(ResteasyResourcesDTO entity) throws Exception {
        // The answer carries the Integer that the service's update returns.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyResourcesService.update(entity));
        return responseMsg;
    }

    @POST
    @Path("/delete/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> delete(String id) throws Exception {
        // The id is the whole request body read as a String, not a field of a JSON object.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyResourcesService.delete(id));
        return responseMsg;
    }

    /** the resources of a system (all resources when systemId is empty) */
    @POST
    @Path("/listAll/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<ResteasyResourcesDTO>> listAll(String systemId) {
        // A new DTO has every other field null, so only systemId comes from the request.
        ResteasyResourcesDTO entity = new ResteasyResourcesDTO();
        entity.setSystemId(systemId);
        ResponseMsg<List<ResteasyResourcesDTO>> responseMsg = new ResponseMsg<>();
        // The filter goes to the service method named List, which returns the plain list without
        // paging.
        responseMsg.setResponseBody(resteasyResourcesService.List(entity));
        return responseMsg;
    }

    @POST
    @Path("/list/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<QueryRespBean<ResultVO>> list(QueryReqBean<ResteasyResourcesDTO> queryReqBean) throws Exception {
        // The filter is a ResteasyResourcesDTO, but the rows come back as ResultVO from
        // searchResByPage.
        ResponseMsg<QueryRespBean<ResultVO>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasyResourcesService.searchResByPage(queryReqBean));
        return responseMsg;
    }
}
