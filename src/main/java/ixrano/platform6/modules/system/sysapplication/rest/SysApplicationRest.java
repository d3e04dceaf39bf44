/*
 * REST endpoints on the same base path as the v2 controller but with a v1 suffix, exchanging the
 * API SysApplication DTO through SysApplicationService. Each handler builds an empty ResponseMsg,
 * makes one delegated call, and puts any result in the body. Unlike v2, saving takes a single
 * record and lookup by id is offered. The CC query also takes a QueryReqBean and returns a
 * QueryRespBean rather than raw maps.
 */
package ixrano.platform6.modules.system.sysapplication.rest;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import ixrano.platform6.api.application.dto.SysApplication;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysapplication.service.SysApplicationService;
import ixrano.platform6.modules.system.sysapplication.service.impl.SysApplicationLoaderImpl;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Title: SysApplication
 * @Description: 拟运行应用记录 控制类
 */
@RestEasyController
@Path("/api/platform6/sysapplication/SysApplication")
public class SysApplicationRest {

    /**
     * Same loader class as the v2 controller, so both reLoad paths trigger the same loading.
     */
    @Autowired
    private SysApplicationLoaderImpl sysApplicationLoader;

    /**
     * Service over the DTO, used by every data call below.
     */
    @Autowired
    private SysApplicationService sysApp;

    /**
     * 重新加载
     *
     * @return
     * @throws Exception
     */
    @GET
    @Path("/reLoad/v1")
    @Produces(APPLICATION_JSON)
    public ResponseMsg<Void> reLoad() throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        // Runs the loader inside the request; the response has no body.
        sysApplicationLoader.loader();
        return responseMsg;
    }

    /**
     * 根据ID获取应用
     *
     * @return 应用
     * @throws Exception
     */
    @GET
    @Path("/getSysApplicationById/{id}/v1")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<SysApplication> insertOrUpdateSysApps(@PathParam("id") String id) throws Exception {
        // Shares its Java name with the save method below. The two are overloads by parameter
        // type, and routing uses @Path, so the id here comes from the URL segment.
        ResponseMsg<SysApplication> responseMsg = new ResponseMsg<SysApplication>();
        responseMsg.setResponseBody(sysApp.getSysApplicationById(id));
        return responseMsg;
    }
    
    /**
     * 删除应用
     *
     * @param ids
     * @return
     * @throws Exception
     */
    @POST
    @Path("/deleteSysApplicationByIds/v1")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysApplicationByIds(String ids) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Same comma split as v2: items are not trimmed, and a null body fails on split.
        sysApp.deleteSysApplicationByIds(ids.split(","));
        return responseMsg;
    }


    /**
     * 保存应用
     *
     * @param list 应用
     * @return 状态信息
     * @throws Exception
     */
    @POST
    @Path("/insertOrUpdateSysApps/v1")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<Void> insertOrUpdateSysApps(SysApplication list) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // One record per call, where v2 accepts a list.
        sysApp.insertOrUpdateSysApps(list);
        return responseMsg;
    }


    /**
     * 获取应用map集合
     *
     * @return
     * @throws Exception
     */
    @GET
    @Path("/getSysApplicationMap/v1")
    @Produces(APPLICATION_JSON)
    public ResponseMsg<List<Map<String, String>>> getSysApplicationMap() throws Exception {
        ResponseMsg<List<Map<String, String>>> responseMsg = new ResponseMsg<List<Map<String, String>>>();
        // The body is the service's list of string maps.
        responseMsg.setResponseBody(sysApp.getSysApplicationMap());
        return responseMsg;
    }

    /**
     * 根据code获取应用
     *
     * @param applicationCode 应用code
     * @return 应用
     * @throws Exception
     */
    @POST
    @Path("/getSysApplicationByCode/v1")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<SysApplication> getSysApplicationByCode(String applicationCode) throws Exception {
        ResponseMsg<SysApplication> responseMsg = new ResponseMsg<SysApplication>();
        // The raw request body is used as the code.
        responseMsg.setResponseBody(sysApp.getSysApplicationByCode(applicationCode));
        return responseMsg;
    }

    /**
     * 查询应用
     */
    @POST
    @Path("/querySysApplicationsForCC/v1")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    @SuppressWarnings("unchecked")
    public ResponseMsg<QueryRespBean<SysApplication>> querySysApplicationsForCC(QueryReqBean<Map<String,String>> queryReqBean) throws Exception {
        // The unchecked warning covers the service's generic query result. The request bean is
        // passed on whole, and the service's QueryRespBean becomes the body.
        ResponseMsg<QueryRespBean<SysApplication>> responseMsg = new ResponseMsg<QueryRespBean<SysApplication>>();
        responseMsg.setResponseBody(sysApp.queryForApplications(queryReqBean));
        return responseMsg;
    }
}
