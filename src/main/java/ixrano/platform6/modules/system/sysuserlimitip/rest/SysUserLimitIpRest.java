/*
 * Exposes SysUserLimitIp operations as JSON REST endpoints under one base path. Each method takes
 * its arguments from the request body or the URL path, calls SysUserLimitIpService (or
 * SysUserLimitIpLoader for reload) and wraps any result in a ResponseMsg. Multi-value arguments
 * arrive in Muti1Bean, Muti2Bean or Muti3Bean wrappers whose dto slots are read in order. The
 * write endpoints return a ResponseMsg with no body, so success is signalled only by the absence
 * of an exception. The class holds no state beyond its two injected collaborators.
 */
package ixrano.platform6.modules.system.sysuserlimitip.rest;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysuserlimitip.domain.SysUserLimitIp;
import ixrano.platform6.modules.system.sysuserlimitip.service.SysUserLimitIpLoader;
import ixrano.platform6.modules.system.sysuserlimitip.service.SysUserLimitIpService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Rest接口
 *
 */
@RestEasyController
@Path("/api/platform6/sysuserlimitip/SysUserLimitIp")
public class SysUserLimitIpRest {

    /**
     * This service backs every data endpoint; the loader below is used only by reLoad.
     */
    @Autowired
    private SysUserLimitIpService service;
    @Autowired
    private SysUserLimitIpLoader sysUserLimitIpLoader;

    @GET
    @Path("/reLoad/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> reLoad() throws Exception
    {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // A GET request triggers the loader's load; the response carries no body, so callers learn
        // only that no exception occurred.
        sysUserLimitIpLoader.load();
        return responseMsg;
    }

    /**
     * 根据传入的sysUserLimitIps的id创建或更新记录（当id不存在或为空时创建记录，否则更新记录）
     * 
     * @param sysUserLimitIps 实体列表
     * @throws Exception
     */
    @POST
    @Path("/insertOrUpdateSysUserLimitIpsJSP/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Void> insertOrUpdateSysUserLimitIpsJSP(Muti1Bean<List<SysUserLimitIp>> sysUserLimitIps)
            throws Exception
    {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Only the dto1 slot of the wrapper is read: it holds the list of records whose ids decide
        // between insert and update.
        service.insertOrUpdateSysUserLimitIpsJSP(sysUserLimitIps.getDto1());
        return responseMsg;
    }

    @POST
    @Path("/deleteSysUserLimitIpById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Void> deleteSysUserLimitIpById(String[] ids) throws Exception
    {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Ids are deleted one at a time in array order. An empty array deletes nothing, and an
        // exception on one id stops the loop, so later ids are not attempted.
        for (String id : ids)
        {
            service.deleteSysUserLimitIpById(id);
        }
        return responseMsg;
    }

    /**
     * 分页获取信息，包含查询条件parameter
     * 
     * @param muti2Bean 分页信息和查询条件
     * @throws Exception 统一处理Rest异常
     */
    @POST
    @Path("/getSysUserLimitIpListByPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Paging<SysUserLimitIp>> getSysUserLimitIpListByPage(
            Muti2Bean<Paging<SysUserLimitIp>, Map<String, Object>> muti2Bean) throws Exception
    {
        // dto1 carries the paging request and dto2 the query conditions; the page the service
        // returns becomes the response body.
        Paging<SysUserLimitIp> page = muti2Bean.getDto1();
        Map<String, Object> parameter = muti2Bean.getDto2();
        ResponseMsg<Paging<SysUserLimitIp>> responseMsg = new ResponseMsg<Paging<SysUserLimitIp>>();
        Paging<SysUserLimitIp> result = service.getSysUserLimitIpListByPage(page, parameter);
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 获取全部信息
     * 
     * @throws Exception 统一处理Rest异常
     */
    @GET
    @Path("/getAllList/v1")
    @Produces({MediaType.APPLICATION_JSON})
    public ResponseMsg<List<SysUserLimitIp>> getAllList() throws Exception
    {
        ResponseMsg<List<SysUserLimitIp>> responseMsg = new ResponseMsg<List<SysUserLimitIp>>();
        List<SysUserLimitIp> result = service.getAllList();
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 判断当前IP是否在IP区间段内
     * 
     * @throws Exception 统一处理Rest异常
     */
    @POST
    @Path("/checkCurrentBetweenIpSectionList/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Boolean> checkCurrentBetweenIpSectionList(Muti2Bean<List<Object>, String> muti2Bean) throws Exception
    {
        // dto1 is the list of IP section entries, typed as Object, and dto2 is the IP to test; the
        // primitive result is boxed into the Boolean body.
        List<Object> sysUserLimitIps = muti2Bean.getDto1();
        String currentIp = muti2Bean.getDto2();
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        boolean result = service.checkCurrentBetweenIpSectionList(sysUserLimitIps, currentIp);
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    @POST
    @Path("/findSecretLevel/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<List<String>> findSecretLevel(String secretLevel) throws Exception
    {
        ResponseMsg<List<String>> responseMsg = new ResponseMsg<List<String>>();
        // The request body is read as the raw secret level string and passed unchanged to the
        // service.
        List<String> result = service.findSecretLevel(secretLevel);
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    @POST
    @Path("/findTempleValue/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<List<String>> findTempleValue(String secretLevel) throws Exception
    {
        ResponseMsg<List<String>> responseMsg = new ResponseMsg<List<String>>();
        // The path says findTempleValue, but the call is to findSecretLevelhowTimeLock, with the
        // posted string as its only argument.
        List<String> result = service.findSecretLevelhowTimeLock(secretLevel);
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    // 用户密级访问IP限制
    @POST
    @Path("/finduserLimitUserId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<List<String>> finduserLimitUserId(Muti3Bean<String, String, String> parameterbean)
            throws Exception
    {
        ResponseMsg<List<String>> responseMsg = new ResponseMsg<List<String>>();
        // The three string slots are passed in order as the service's three arguments;
        // finduserLimitUserIdObject takes the same shape but returns a list of Object.
        List<String> result =
                service.finduserLimitUserId(parameterbean.getDto1(), parameterbean.getDto2(), parameterbean.getDto3());
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    @POST
    @Path("/findlimitTypeIpType/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<List<Object>> findlimitTypeIpType(Muti2Bean<String, String> parameterbean) throws Exception
    {
        ResponseMsg<List<Object>> responseMsg = new ResponseMsg<List<Object>>();
        // dto1 and dto2 are passed in order as the service's two string arguments.
        List<Object> result = service.findlimitTypeIpType(parameterbean.getDto1(), parameterbean.getDto2());
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    @POST
    @Path("/finduserLimitUserIdObject/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<List<Object>> finduserLimitUserIdObject(Muti3Bean<String, String, String> parameterbean)
            throws Exception
    {
        ResponseMsg<List<Object>> responseMsg = new ResponseMsg<List<Object>>();
        List<Object> result =
                service.finduserLimitUserIdObject(parameterbean.getDto1(), parameterbean.getDto2(), parameterbean
                        .getDto3());
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     *
     * @param userId
     *            用户id
     * @return 用户的密级限制、IP地址限制（黑名单或者白名单）和登录时间锁
     * @throws Exception 统一处理Rest异常
     */
    @GET
    @Path("/finduserLimitByUserId/{userId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<Map<String, List<SysUserLimitIp>>> finduserLimitByUserId(@PathParam("userId") String userId)
            throws Exception
    {
        // userId comes from the URL path segment, and the map the service returns becomes the body
        // unchanged.
        Map<String, List<SysUserLimitIp>> map = service.finduserLimitByUserId(userId);
        ResponseMsg<Map<String, List<SysUserLimitIp>>> result = new ResponseMsg<Map<String, List<SysUserLimitIp>>>();
        result.setResponseBody(map);
        return result;
    }
}
