/*
 * Exposes the system operations as JSON POST routes under /api/platform6/restmanage/system. Each
 * route calls ResteasySystemService once and wraps its result in a ResponseMsg, with no checks of
 * its own. listByorg builds a filter DTO from a bare orgId body, and the paged list returns
 * ResultVO rows, which can also carry the organization's id and name beside each system.
 */
package ixrano.platform6.restmanage.rest;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.restmanage.dto.ResteasySystemDTO;
import ixrano.platform6.restmanage.service.ResteasySystemService;
import ixrano.platform6.restmanage.vo.ResultVO;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 模块: 系统的 rest 服务 (SystemController 经 RestClient 调用) 类 RestSystemController.java.
 */
@RestEasyController
@Path("/api/platform6/restmanage/system")
public class RestSystemController {

    /**
     * Field injection, so this field is set only when Spring creates the controller.
     */
    @Autowired
    private ResteasySystemService resteasySystemService;

    @POST
    @Path("/save/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> save(ResteasySystemDTO entity) throws Exception {
        // The answer carries the String that the service's insert returns.
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasySystemService.insert(entity));
        return responseMsg;
    }

    @POST
    @Path("/update/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> update(ResteasySystemDTO entity) throws Exception {
        // The answer carries the Integer that the service's update returns.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasySystemService.update(entity));
        return responseMsg;
    }

    @POST
    @Path("/delete/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> delete(String id) throws Exception {
        // The id is the whole request body read as a String, not a field of a JSON object.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasySystemService.delete(id));
        return responseMsg;
    }

    /** the systems of an organization (all systems when orgId is empty) */
    @POST
    @Path("/listByorg/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<ResteasySystemDTO>> listByorg(String orgId) {
        // A new DTO has every other field null, so only orgId comes from the request.
        ResteasySystemDTO entity = new ResteasySystemDTO();
        entity.setOrgId(orgId);
        ResponseMsg<List<ResteasySystemDTO>> responseMsg = new ResponseMsg<>();
        // Uses the same selectList as any other filter; only the DTO's contents differ.
        responseMsg.setResponseBody(resteasySystemService.selectList(entity));
        return responseMsg;
    }

    @POST
    @Path("/list/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<QueryRespBean<ResultVO>> list(QueryReqBean<ResteasySystemDTO> queryReqBean) throws Exception {
        // The filter is a ResteasySystemDTO, but the rows come back as ResultVO from
        // searchSystemByPage.
        ResponseMsg<QueryRespBean<ResultVO>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resteasySystemService.searchSystemByPage(queryReqBean));
        return responseMsg;
    }
}
