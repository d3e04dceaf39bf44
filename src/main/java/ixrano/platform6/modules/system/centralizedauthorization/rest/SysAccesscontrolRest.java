/*
 * Serves JSON endpoints that create, query, update and delete access-control resource records and
 * that set up authorization for components. Each endpoint passes its request data to the injected
 * service and returns the result inside a new ResponseMsg. A request arrives as an entity, a map,
 * a raw string or a positional multi-value bean, and each bean's dto slots must be filled in the
 * order the method reads them. The insertByMB4 and insertBatchSetAuth endpoints first call
 * MenuCountChecker.checkMenuCount(false) and stop with retCode "500" when its "cc" flag is false.
 * The entity-based insert, update and delete endpoints and the list update echo back the object
 * they gave the service, while insert4List returns the list size.
 */
package ixrano.platform6.modules.system.centralizedauthorization.rest;

import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.Muti5Bean;
import ixrano.platform6.core.rest.msg.Muti6Bean;
import ixrano.platform6.core.rest.msg.Muti7Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysAccesscontrolEasyService;
import ixrano.platform6.modules.system.sysmenu.service.MenuCountChecker;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 权限资源表REST接口
 * @ClassName: SysAccesscontrolRest
 */
@RestEasyController
@Path("/api/platform6/centralizedauthorization/SysAccesscontrol")
public class SysAccesscontrolRest {
    /**
     * Every endpoint uses this service, and the class holds no other state, so each request is
     * handled on its own.
     */
    @Autowired
    private SysAccesscontrolEasyService service;

    /**
     * 新增权限资源实体列表
     * @param mb 参数
     * @return ResponseMsg<String>
     * @throws Exception 异常信息
     */
    @POST
    @Path("/insertByMB4/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<String> insertSysAccesscontrol(Muti5Bean<String, String, String, String, String> mb) throws Exception {

        // The five string slots are, in order, record id, type, component id, application id and
        // organisation id. All five go unchanged to the five-argument service insert.
        String id = mb.getDto1();
        String type = mb.getDto2();
        String comId = mb.getDto3();
        String applicationId = mb.getDto4();
        String orgId = mb.getDto5();

        ResponseMsg<String> responseMsg = new ResponseMsg<>();

        // 前置校验，不通过时返回错误信息
        Map<String, Object> ccMap = MenuCountChecker.checkMenuCount(false);
        // The cast to boolean unboxes the checker's "cc" value, so a missing or null "cc" throws
        // NullPointerException instead of producing an error response.
        boolean cc = (boolean) ccMap.get("cc");
        String errMsg = (String) ccMap.get("errMsg");
        // When the check fails, the method returns before the service call. Nothing is inserted,
        // and the client gets retCode "500" with the checker's message.
        if (!cc) {
            responseMsg.setRetCode("500");
            responseMsg.setErrorDesc(errMsg);
            return responseMsg;
        }

        service.insertSysAccesscontrol(id, type, comId, applicationId, orgId);

        // "ok" is set only after the service returns normally. If the service throws, the
        // exception propagates and no body is set.
        responseMsg.setResponseBody("ok");

        return responseMsg;
    }

    /**
     * 组件资源数据权限
     * @param mb 参数
     * @throws DaoException 异常
     */
    @POST
    @Path("/updateComponentResourceAuth/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<String> updateComponentResourceAuth(Muti3Bean<String, String, String> mb) throws DaoException {

        // The slots are the record id followed by the read and write status strings. The status
        // values are passed on without any check here.
        String id = mb.getDto1();
        String readStatus = mb.getDto2();
        String writeStatus = mb.getDto3();

        ResponseMsg<String> responseMsg = new ResponseMsg<>();

        service.updateComponentResourceAuth(id, readStatus, writeStatus);

        responseMsg.setResponseBody("ok");

        return responseMsg;
    }

    /**
     *获取组件数据
     * @param mb 当前页面、每页显示条数、查询条件、应用id
     * @return 组件数据
     * @throws DaoException 异常
     */
    @POST
    @Path("/getSysAccesscontrolData/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Page<Map<String, Object>>> getSysAccesscontrolData(Muti4Bean<Integer, Integer, Map<String, Object>, String> mb) throws DaoException {

        // Unboxing Integer to int means that a null page number or page size throws
        // NullPointerException before the service is called.
        int pageNo = mb.getDto1();
        int pageSize = mb.getDto2();
        Map<String, Object> queryParam = mb.getDto3();

        ResponseMsg<Page<Map<String, Object>>> responseMsg = new ResponseMsg<>();

        // The fourth slot, documented as the application id, goes straight to the service without
        // a local variable.
        responseMsg.setResponseBody(service.getSysAccesscontrolData(pageNo, pageSize, queryParam, mb.getDto4()));

        return responseMsg;
    }

    /**
     * Takes the whole request body as the id string and returns the service's record for that id
     * as the body.
     */
    @POST
    @Path("/getById/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<SysAccesscontrol> getById(String id) throws Exception {

        ResponseMsg<SysAccesscontrol> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(service.getSysAccesscontrolById(id));

        return responseMsg;
    }

    /**
     * This is the only GET endpoint. It takes no input and returns whatever list the service gives
     * for all records.
     */
    @GET
    @Path("/getAll/v1")
    @Produces("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAccesscontrol>> getAllList() throws Exception {

        ResponseMsg<List<SysAccesscontrol>> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(service.getAllList());

        return responseMsg;
    }

    /**
     * 根据对象类型和对象ID获得该记录是否有授权信息
     * @param sysAccesscontrol
     * @return
     */
    @POST
    @Path("/get4AuthObject/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAccesscontrol>> getSysAccesscontrol4AuthObject(SysAccesscontrol sysAccesscontrol) {

        // Only targetType and targetId are read from the posted entity; its other fields are
        // ignored.
        String targetType = sysAccesscontrol.getTargetType();
        String targetId = sysAccesscontrol.getTargetId();

        ResponseMsg<List<SysAccesscontrol>> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(service.getSysAccesscontrol4AuthObject(targetType,targetId));

        return responseMsg;
    }

    /**
     * Looks up records whose named field equals the given value. The match type is fixed to EQ, so
     * this endpoint cannot request any other comparison.
     */
    @POST
    @Path("/getByHQL/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAccesscontrol>> getSysAccesscontrolListByHQL(Map<String,Object> queryMap) {

        // Both values are cast to String, so a JSON number or boolean under "field" or "value"
        // throws ClassCastException. A missing key yields null.
        String field = (String) queryMap.get("field");
        String value = (String) queryMap.get("value");

        ResponseMsg<List<SysAccesscontrol>> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(service.getSysAccesscontrolListByHQL(field, value, PropertyFilter.MatchType.EQ));

        return responseMsg;
    }
    /**
     * 根据resourcetype获取资源列表
     * @param map 参数
     * @return List<SysAccesscontrol>
     */
    @POST
    @Path("/getByType/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAccesscontrol>> getSysAccesscontrolByResourceType(Map<String, String> map){

        // A missing key yields null, which is passed to the service as is.
        String resourceType=map.get("resourceType");
        String applicationId=map.get("applicationId");

        ResponseMsg<List<SysAccesscontrol>> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(service.getSysAccesscontrolByResourceType(resourceType, applicationId));

        return responseMsg;
    }

    /**
     * 新增权限资源实体
     * @param sysAccesscontrol 权限资源实体
     * @return SysAccesscontrol
     */
    @POST
    @Path("/insert/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<SysAccesscontrol> insertSysAccesscontrol(SysAccesscontrol sysAccesscontrol) {

        ResponseMsg<SysAccesscontrol> responseMsg = new ResponseMsg<>();

        service.insertSysAccesscontrol(sysAccesscontrol);

        // Returns the same instance that was passed to the service, so any change the service
        // makes to that object shows in the response.
        responseMsg.setResponseBody(sysAccesscontrol);

        return responseMsg;
    }

    /**
     * 新增权限资源实体列表
     * @param sysAccesscontrols 权限资源实体列表
     * @return 新增条数
     */
    @POST
    @Path("/insert4List/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> insertSysAccesscontrolList(List<SysAccesscontrol> sysAccesscontrols) {

        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();

        // This is the same service method name as the single-entity insert; overloading resolves
        // it to the list version.
        service.insertSysAccesscontrol(sysAccesscontrols);

        // The count is the size of the submitted list, not a number reported by the service. For
        // example, posting three entities returns 3, and an empty list returns 0.
        responseMsg.setResponseBody(sysAccesscontrols.size());

        return responseMsg;
    }

    /**
     * 更新权限资源实体
     * @param sysAccesscontrol 权限资源实体
     * @return SysAccesscontrol
     */
    @POST
    @Path("/update/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<SysAccesscontrol> updateSysAccesscontrol(SysAccesscontrol sysAccesscontrol) {

        ResponseMsg<SysAccesscontrol> responseMsg = new ResponseMsg<>();

        service.updateSysAccesscontrol(sysAccesscontrol);

        // Returns the instance given to the service rather than one reloaded after the update.
        responseMsg.setResponseBody(sysAccesscontrol);

        return responseMsg;
    }

    /**
     * 更新权限资源实体列表
     * @param sysAccesscontrols 权限资源实体列表
     * @return List<SysAccesscontrol>
     */
    @POST
    @Path("/update4List/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAccesscontrol>> updateSysAccesscontrol(List<SysAccesscontrol> sysAccesscontrols) {

        ResponseMsg<List<SysAccesscontrol>> responseMsg = new ResponseMsg<>();

        // Overloading resolves this call to the list form of the service update.
        service.updateSysAccesscontrol(sysAccesscontrols);

        responseMsg.setResponseBody(sysAccesscontrols);

        return responseMsg;
    }

    /**
     * 删除权限资源实体
     * @param sysAccesscontrol 权限资源实体
     * @return SysAccesscontrol
     */
    @POST
    @Path("/delete/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<SysAccesscontrol> deleteSysAccesscontrol(SysAccesscontrol sysAccesscontrol) {

        ResponseMsg<SysAccesscontrol> responseMsg = new ResponseMsg<>();

        service.deleteSysAccesscontrol(sysAccesscontrol);

        // Echoes the posted entity; the service's outcome is not inspected.
        responseMsg.setResponseBody(sysAccesscontrol);

        return responseMsg;
    }

    /**
     * 根据id删除权限资源实体
     * @param id id
     * @return String
     */
    @POST
    @Path("/deleteById/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<String> deleteSysAccesscontrolById(String id) {

        ResponseMsg<String> responseMsg = new ResponseMsg<>();

        service.deleteSysAccesscontrolById(id);

        // Echoes the requested id whether or not a record with that id existed.
        responseMsg.setResponseBody(id);

        return responseMsg;
    }

    /**
     * 根据条件删除权限资源实体
     * @param condition condition
     * @return String
     */
    @POST
    @Path("/deleteSysAccesscontrolByCondition/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<String> deleteSysAccesscontrolByCondition(String condition) {

        ResponseMsg<String> responseMsg = new ResponseMsg<>();

        service.deleteSysAccesscontrolByCondition(condition);

        // Returns the condition string exactly as it was received.
        responseMsg.setResponseBody(condition);

        return responseMsg;
    }

    /**
     * 集中授权控制
     * @param bean 参数
     * @return String
     */
    @POST
    @Path("/insertSingleSetAuth/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<String> insertSingleSetAuth(Muti6Bean<String, String, String, String, String, String> bean) {

        ResponseMsg<String> responseMsg = new ResponseMsg<>();

        // The six string slots go to the service in order, and its string result becomes the body
        // unchanged.
        String res = service.insertSingleSetAuth(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4(), bean.getDto5(), bean.getDto6());

        responseMsg.setResponseBody(res);

        return responseMsg;
    }

    /**
     * 功能权限授权功能获取功能资源
     * @param conditions 查询条件
     * @return ResponseMsg<List<Map<String, Object>>>
     * @throws Exception 异常
     */
    @POST
    @Path("/getResourceAccesscontrol/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<Map<String, Object>>> getResourceAccesscontrol(Map<String,String> conditions) throws Exception {

        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();

        // The whole conditions map is passed to the service without any key being read here.
        responseMsg.setResponseBody(service.getResourceAccesscontrol(conditions));

        return responseMsg;
    }

    /**
     * 根据查询条件获取资源
     * @param conditions 参数
     * @return ResponseMsg<List<Map<String, Object>>>
     * @throws Exception 异常
     */
    @POST
    @Path("/getResourceByCondition/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<Map<String, Object>>> getResourceByCondition(Map<String, String> conditions) throws Exception {

        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();

        // The conditions map is passed through unchanged, and the service's list of maps becomes
        // the body.
        responseMsg.setResponseBody(service.getResourceByCondition(conditions));

        return responseMsg;
    }

    /**
     * 组件拥有资源同步操作
     * @param bean 参数
     * @throws Exception 异常
     */
    @POST
    @Path("/insertComponentAuth/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Void> insertComponentAuth(Muti7Bean<String, String, String, String, String, String, String> bean) throws Exception {

        ResponseMsg<Void> responseMsg = new ResponseMsg<>();

        // The body of this Void response stays unset. Success shows only as the default retCode,
        // and a service exception propagates.
        service.insertComponentAuth(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4(), bean.getDto5(), bean.getDto6(), bean.getDto7());

        return responseMsg;
    }

    /**
     * 修改组件资源
     * @param bean 参数
     * @return ResponseMsg<Integer>
     * @throws Exception 异常
     */
    @POST
    @Path("/updateComponentAuth/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> updateComponentAuth(Muti3Bean<String, String, String> bean) throws Exception {

        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();

        // The integer the service returns becomes the body as it is.
        responseMsg.setResponseBody(service.updateComponentAuth(bean.getDto1(), bean.getDto2(), bean.getDto3()));

        return responseMsg;
    }

    /**
     * 集中授权控制
     * @param bean 参数
     * @throws Exception 异常
     */
    @POST
    @Path("/insertBatchSetAuth/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Void> insertBatchSetAuth(Muti7Bean<String, String, String, String, String, String, String> bean) throws Exception {

        ResponseMsg<Void> responseMsg = new ResponseMsg<>();

        // 前置校验，不通过时返回错误信息
        Map<String, Object> ccMap = MenuCountChecker.checkMenuCount(false);
        // This is the same gate as in insertByMB4. A false "cc" ends the call with retCode "500"
        // and the checker's message, and the batch insert is skipped.
        boolean cc = (boolean)ccMap.get("cc");
        String errMsg = (String)ccMap.get("errMsg");
        if (!cc) {
            responseMsg.setRetCode("500");
            responseMsg.setErrorDesc(errMsg);
            return responseMsg;
        }

        // The seven string slots go to the service in order. On success, only the empty
        // ResponseMsg is returned.
        service.insertBatchSetAuth(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4(), bean.getDto5(), bean.getDto6(), bean.getDto7());

        return responseMsg;
    }

}
