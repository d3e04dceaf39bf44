/*
 * REST endpoints under the shared SysApplication path with a v2 suffix, working on the Hibernate
 * domain entity through SysApplicationOldService. Each handler creates an empty ResponseMsg,
 * delegates one call to the service or the loader, and sets any result as the body. Exceptions
 * propagate instead of being turned into a message. Query results are exchanged as plain maps
 * rather than typed records.
 */
package ixrano.platform6.modules.system.sysapplication.rest;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysapplication.domain.SysApplication;
import ixrano.platform6.modules.system.sysapplication.service.SysApplicationOldService;
import ixrano.platform6.modules.system.sysapplication.service.impl.SysApplicationLoaderImpl;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Title: SysApplication
 * @Description: 拟运行应用记录 控制类
 */
@RestEasyController
@Path("/api/platform6/sysapplication/SysApplication")
public class SysApplicationOldRest {

    /**
     * Injected as the concrete implementation class, the same one the v1 controller uses for its
     * reload endpoint.
     */
    @Autowired
    private SysApplicationLoaderImpl sysApplicationLoader;

    /**
     * Service over the domain entity; every data call below goes through it.
     */
    @Autowired
    private SysApplicationOldService sysApp;

    /**
     * 重新加载
     *
     * @return
     * @throws Exception
     */
    @GET
    @Path("/reLoad/v2")
    @Produces(APPLICATION_JSON)
    public ResponseMsg<Void> reLoad() throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        // The response carries no body; success is shown only by returning normally.
        sysApplicationLoader.loader();
        return responseMsg;
    }

    /**
     * 查询为应用
     *
     * @param param
     * @return
     * @throws Exception
     */
    @POST
    @Path("/queryForSysApplications/v2")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> queryForSysApplications(Map<String, Object> param) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // The raw JSON map goes to the service untouched; any filter keys are interpreted there.
        responseMsg.setResponseBody(sysApp.queryForApplications(param));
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
    @Path("/deleteSysApplicationByIds/v2")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysApplicationByIds(String ids) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The body is one comma-separated string, so a,b becomes [a, b]. Items are not trimmed, so
        // a, b passes " b", and a null body fails on split.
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
    @Path("/insertOrUpdateSysApps/v2")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<Void> insertOrUpdateSysApps(List<SysApplication> list) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Takes a whole list, so several records are inserted or updated in one call.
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
    @Path("/getSysApplicationMap/v2")
    @Produces(APPLICATION_JSON)
    public ResponseMsg<List<Map<String, String>>> getSysApplicationMap() throws Exception {
        ResponseMsg<List<Map<String, String>>> responseMsg = new ResponseMsg<List<Map<String, String>>>();
        // Returns the service's list of string maps unchanged.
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
    @Path("/getSysApplicationByCode/v2")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<SysApplication> getSysApplicationByCode(String applicationCode) throws Exception {
        ResponseMsg<SysApplication> responseMsg = new ResponseMsg<SysApplication>();
        // The whole request body is taken as the code string.
        responseMsg.setResponseBody(sysApp.getSysApplicationByCode(applicationCode));
        return responseMsg;
    }

    /**
     * 查询应用
     */
    @POST
    @Path("/querySysApplicationsForCC/v2")
    @Produces(APPLICATION_JSON)
    @Consumes(APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> querySysApplicationsForCC(Map<String, Object> param) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // Delegates to the same service method as queryForSysApplications, so the two v2 paths
        // return the same result for the same map.
        responseMsg.setResponseBody(sysApp.queryForApplications(param));
        return responseMsg;
    }

}
