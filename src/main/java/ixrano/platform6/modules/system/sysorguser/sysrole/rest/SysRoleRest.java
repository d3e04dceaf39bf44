/*
 * Serves JSON REST endpoints under /api/platform6/sysorguser/SysRole for managing roles and the
 * links between roles and users. Each handler unpacks its request body, then hands the values to
 * SysRoleService, or to SysRoleAPI for the last two lookups. The body is a plain map, a SysRole, a
 * filter list, or a Muti1Bean, Muti2Bean or Muti3Bean whose dto slots carry typed arguments.
 * Results or a fixed acknowledgement string are wrapped in a ResponseMsg, and ResponseMsg<Void>
 * handlers return it with no body set. The class keeps no state beyond the injected services, and
 * its endpoints need no particular call order.
 */
package ixrano.platform6.modules.system.sysorguser.sysrole.rest;

import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole;
import ixrano.platform6.modules.system.sysorguser.sysrole.service.SysRoleService;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserDeptPositionService;

import java.util.Collection;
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

@RestEasyController
@Path("/api/platform6/sysorguser/SysRole")
public class SysRoleRest {
    /**
     * Spring injects this service, and every endpoint except the last two delegates its work to
     * it.
     */
    @Autowired
    private SysRoleService sysRoleService;

    @Autowired(required=true)
    private SysUserDeptPositionService sysUserDeptPositionService;

    /**
     * Used only by the two GET lookups at the end, which return the API-layer SysRole DTO rather
     * than the domain SysRole imported above.
     */
    @Autowired
    private SysRoleAPI sysRoleAPI;



    /**
     * Takes no request body, calls doStopAdmin and answers with the body "1". If the service
     * throws, the exception propagates and the prepared message is not sent.
     */
    @POST
    @Path("/stopAdmin/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> stopAdmin() {
        ResponseMsg<String> res = new ResponseMsg<>();
        res.setResponseBody("1");
        sysRoleService.doStopAdmin();
        return res;
    }

    /**
     * Passes the posted string map to the service unchanged, so the keys it must hold are decided
     * by getSysRoleListBySysUserId. Each returned role is a generic map rather than a SysRole.
     */
    @POST
    @Path("/getSysRoleListBySysUserId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> getSysRoleListBySysUserId(Map<String,String> parameter){
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.getSysRoleListBySysUserId(parameter));
        return responseMsg;
    }


    /**
     * JAX-RS converts the {admin} segment to a boolean, so "true" in any letter case gives true
     * and other text such as "1" gives false. The value is passed straight to getSanYuanRoles.
     */
    @GET
    @Path("/getSanYuanRole/{admin}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> getSanYuanRole(@PathParam("admin") boolean admin){
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.getSanYuanRoles(admin));
        return responseMsg;
    }

    /**
     * Paged variant: dto1 is the Page object and dto2 a string, and both are forwarded with roleId
     * and orgId from the path. The Page the service returns is sent back as is.
     */
    @POST
    @Path("/getSanYuanUser/{roleId}/{orgId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Page<Map<String, Object>>> getSanYuanUsersByRoleId(@PathParam("roleId") String roleId,@PathParam("orgId") String orgId,Muti2Bean<Page<Map<String, Object>>, String> mb){
        ResponseMsg<Page<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.getSanYuanUsersByRoleId(mb.getDto1(),mb.getDto2(),roleId,orgId));
        return responseMsg;
    }

    /**
     * Shares its Java name with the paged handler above but is a separate GET route under
     * getNotSanYuanUser. It calls getSanYuanUsersNotRoleId and returns a plain list with no paging
     * argument. JAX-RS dispatches on path and HTTP method, so the two overloads don't collide.
     */
    @GET
    @Path("/getNotSanYuanUser/{roleId}/{orgId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> getSanYuanUsersByRoleId(@PathParam("roleId") String roleId,@PathParam("orgId") String orgId){
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.getSanYuanUsersNotRoleId(roleId,orgId));
        return responseMsg;
    }

    /**
     * 从角色页面删除用户，移除用户
     * @param mb
     */
    @POST
    @Path("/deleteUserRolesJSP/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> deleteUserRolesJSP(Muti3Bean<List<SysUser>,String,String> mb) {
        // dto1 arrives as a List and is read through the Collection type the service accepts. dto2
        // is the role id and dto3 the application id. The reply is "ok" once the service returns.
        Collection<SysUser> sysUsers = mb.getDto1();
        String roleId = mb.getDto2();
        String applicationId = mb.getDto3();

        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        sysRoleService.deleteUserRolesJSP(sysUsers, roleId, applicationId);
        responseMsg.setResponseBody("ok");
        return responseMsg;
    }


    /**
     * 用户分配角色
     * @param map
     * @throws Exception
     */
    @POST
    @Path("/insertUserRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> insertUserRole(Map<String, Object> map) throws Exception {
        // Each value is cast to String, so a JSON number under one of these keys raises
        // ClassCastException. A missing key yields null, which is passed on to the service as
        // null.
        String sysUserIds = (String)map.get("userId");
        String roleIds = (String)map.get("roleIds");
        String applicationId = (String)map.get("applicationId");
        String orgId = (String)map.get("orgId");

        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Unlike the other write endpoints, the body here is whatever string insertUserRole
        // returns.
        responseMsg.setResponseBody(sysRoleService.insertUserRole(sysUserIds,roleIds,applicationId,orgId));
        return responseMsg;
    }

    /**
     * 新增或更新用户角色
     * @param map
     * @throws Exception
     */
    @POST
    @Path("/insertOrUpdateUserRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertOrUpdateUserRole(Map<String, Object> map) throws Exception {
        String sysUserIds = (String)map.get("userId");
        String roleIds = (String)map.get("roleIds");
        String applicationId = (String)map.get("applicationId");
        // This endpoint reads the key "orgIdentity" where insertUserRole reads "orgId", so clients
        // must send the key matching the endpoint they call.
        String orgIdentity = (String)map.get("orgIdentity");

        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        sysRoleService.insertOrUpdateUserRole(sysUserIds, roleIds, applicationId, orgIdentity);
        return responseMsg;
    }

    /**
     * 校验角色属性值是否有效
     *
     * @param mb
     * @return
     */
    @POST
    @Path("/checkPropertyValid/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Object> checkPropertyValid(Muti3Bean<String,String,Map<String,Object>> mb) {
        // dto1 names the role property and dto2 the value to check. dto3 is a session-parameter
        // map handed to the service alongside them. The service's result is returned as an untyped
        // Object.
        String property = mb.getDto1();
        String propertyValue = mb.getDto2();
        Map<String, Object> sessionParam = mb.getDto3();

        ResponseMsg<Object> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.checkPropertyValid(property, propertyValue, sessionParam));
        return responseMsg;
    }

    @POST
    @Path("/getSysUserListByRoldIdAndPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Paging<SysUser>> getSysUserListByRoldIdAndPage(Muti2Bean<Paging<SysUser>,Map<String, Object>> mb) {
        // Per the Muti2Bean type, dto1 is the paging request and dto2 the query parameters. The
        // route comes from @Path, so renaming the method does not change the URL clients use.
        Paging<SysUser> page = mb.getDto1();
        Map<String, Object> parameter = mb.getDto2();
        ResponseMsg<Paging<SysUser>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.getSysUserListByRoldIdAndPage(page, parameter));
        return responseMsg;
    }

    @POST
    @Path("/getAllList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysRole>> getAllList() {
        // Takes no request body and returns every role that getAllList yields, without paging.
        ResponseMsg<List<SysRole>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.getAllList());
        return responseMsg;
    }
    /**
     * 根据条件分页查询系统角色
     *
     */
    @POST
    @Path("/getPageList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Paging<SysRole>> getPageList(Muti3Bean<Paging<SysRole>, Map<String, Object>, String> mb) {
        // dto3 is an organisation identity passed as a third argument next to the parameter map.
        Paging<SysRole> page = mb.getDto1();
        Map<String, Object> param = mb.getDto2();
        String orgIdentity = mb.getDto3();

        ResponseMsg<Paging<SysRole>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.getPageList(page, param, orgIdentity));
        return responseMsg;
    }

    /**
     * 保存或更新系统角色
     * @param mb
     */
    @POST
    @Path("/insertOrUpdateSysRoleJSP/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> insertOrUpdateSysRoleJSP(Muti2Bean<Collection<SysRole>,String> mb) throws Exception {
        // Accepts several roles in one request, with a single application id in dto2. The service
        // handles the whole collection, and "ok" is returned once it completes.
        Collection<SysRole> sysRoles = mb.getDto1();
        String appId = mb.getDto2();

        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        sysRoleService.insertOrUpdateSysRoleJSP(sysRoles, appId);

        responseMsg.setResponseBody("ok");
        return responseMsg;
    }

    /**
     * 删除系统角色
     * @param mb
     */
    @POST
    @Path("/deleteSysRoles/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> deleteSysRoles(Muti1Bean<Collection<SysRole>> mb) {
        // Bulk delete, where a Muti1Bean carries the single collection argument. "ok" is returned
        // after the service call completes.
        Collection<SysRole> roles = mb.getDto1();
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        sysRoleService.deleteSysRoles(roles);
        responseMsg.setResponseBody("ok");
        return responseMsg;
    }

    @POST
    @Path("/deleteUserRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteUserRole(Map<String,Object> parameter) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        // Each of "userId", "roleId" and "applicationId" must be present, because toString on a
        // missing key throws NullPointerException before the service is called. Non-string values
        // are accepted through toString, so the number 42 becomes "42".
        sysRoleService.deleteUserRole(parameter.get("userId").toString(), parameter.get("roleId").toString(), parameter.get("applicationId").toString());
        return responseMsg;
    }

    @POST
    @Path("/insertSysRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertSysRole(SysRole sysRole) throws Exception {
        // The SysRole entity is bound directly from the JSON body. The empty ResponseMsg signals
        // success, and service errors surface as exceptions.
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        sysRoleService.insertSysRole(sysRole);
        return responseMsg;
    }

    @POST
    @Path("/updateSysRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysRole(SysRole sysRole) throws Exception {
        // Same shape as insertSysRole, but delegates to updateSysRole.
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        sysRoleService.updateSysRole(sysRole);
        return responseMsg;
    }

    /**
     * 删除单个系统角色
     * @param sysRole
     */
    @POST
    @Path("/deleteSysRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysRole(SysRole sysRole) throws Exception {
        // Removes one role bound from the body, unlike deleteSysRoles, which takes a collection.
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        sysRoleService.deleteSysRole(sysRole);
        return responseMsg;
    }
    /**
     * 高级查询
     * @param filter
     */
    @POST
    @Path("/findSysRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<SysRole>> findSysRole(List<PropertyFilter> filter) throws Exception {
        // Each posted PropertyFilter is handed to the service's generic find, so the query
        // criteria come entirely from the client.
        ResponseMsg<List<SysRole>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleService.find(filter));
        return responseMsg;
    }

    @POST
    @Path("/findPageSysRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Paging<SysRole>> findPageSysRole(Muti3Bean<Paging<SysRole>,String,String> mb) throws Exception {
        ResponseMsg<Paging<SysRole>> responseMsg = new ResponseMsg<>();
        // dto1 is the paging request, and dto2 and dto3 are two strings passed to findPage in that
        // order.
        responseMsg.setResponseBody(sysRoleService.findPage(mb.getDto1(),mb.getDto2(),mb.getDto3()));
        return responseMsg;
    }
    
    /***
     * 获取所有的角色信息
     * @return
     */
    @GET
    @Path("/getAllRoles/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysRole>> getAllRoles() throws Exception {
        // The fully qualified DTO type is needed because the simple name SysRole already refers to
        // the imported domain entity.
        ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysRole>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleAPI.getAllSysRoles());
        return responseMsg;
    }
    
    /***
     * 根据角色id获取角色信息
     * @return
     */
    @GET
    @Path("/getRoleById/{roleId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<ixrano.platform6.api.sysuser.dto.SysRole> getUserById(@PathParam("roleId")String roleId) throws Exception {
        // Looks up one role by the {roleId} path segment through SysRoleAPI. The route is
        // getRoleById from @Path, and the Java name getUserById does not affect it.
        ResponseMsg<ixrano.platform6.api.sysuser.dto.SysRole> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysRoleAPI.getSysRoleById(roleId));
        return responseMsg;
    }
}
