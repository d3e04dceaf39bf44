/*
 * REST endpoints, all POST, that list, save, delete and rename application-role grants. Each one
 * passes the request body or path value to SysAppRoleService and wraps the result in a
 * ResponseMsg. getData lists grants per application, and save takes a JSON array of SysAppRole.
 * The delete endpoints take an app or role ID from the path, and updateRoleNameById takes a name
 * and an ID joined by a separator. No endpoint catches exceptions, so service or parse failures
 * propagate out of the method.
 */
package ixrano.platform6.modules.system.sysapprole.rest;

import ixrano.platform6.api.sysapprole.dto.SysAppRole;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysapprole.service.SysAppRoleService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 应用角色授权服务类
 */
@RestEasyController
@Path("/api/platform6/sysapprole/SysAppRole")
public class SysAppRoleRest {
    @Autowired
    private SysAppRoleService sysAppRoleService;

    /**
     * 根据角色名称获取应用、系统角色列表数据，为空时返回全部
     * @param json
     * @return
     * @throws Exception
     */
    @POST
    @Path("/getData/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, String>>> getData(String json) throws Exception {
        ResponseMsg<List<Map<String, String>>> responseMsg = new ResponseMsg<List<Map<String, String>>>();
        // Only an exactly empty body lists everything. Any other body, even whitespace or a
        // JSON-quoted string with its quotes, is used verbatim as the role-name filter.
        if ("".equals(json)) {
            responseMsg.setResponseBody(sysAppRoleService.getAppRole());
            return responseMsg;
        }
        SysAppRole r = new SysAppRole();
        // The app name is set to "" because queryAppRole calls isEmpty on both names. With a
        // non-empty role name, it keeps only apps whose grants matched.
        r.setSysappName("");
        r.setSysroleName(json);
        responseMsg.setResponseBody(sysAppRoleService.queryAppRole(r));
        return responseMsg;
    }

    /**
     * 保存应用角色授权数据
     * @param json
     * @return
     * @throws Exception
     */
    @POST
    @Path("/saveData/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> save(String json) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The TypeReference keeps the element type so Jackson builds SysAppRole objects. Malformed
        // JSON throws out of the method.
        List<SysAppRole> list = (List<SysAppRole>) JsonHelper.getInstance().readValue(json, new TypeReference<List<SysAppRole>>() {});
        sysAppRoleService.saveAppRoles(list);
        return responseMsg;
    }
    
    @POST
    @Path("/deleteByAppid/{appid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> delerteByAppId(@PathParam("appid") String appid) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The body is the count of grant rows the service reports deleted for this app.
        responseMsg.setResponseBody(sysAppRoleService.deleteByAppId(appid));
        return responseMsg;
    }
    
    @POST
    @Path("/deleteByRoleid/{roleid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> delerteByRoleId(@PathParam("roleid") String roleid) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The body is the count of grant rows the service reports deleted for this role.
        responseMsg.setResponseBody(sysAppRoleService.deleteByRoleId(roleid));
        return responseMsg;
    }
    
    @POST
    @Path("/updateRoleNameById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> updateRoleNameById(String data) throws Exception {
    	ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
    	// 数据格式：角色名称__&__角色ID
    	String[] ids = StringUtils.splitByWholeSeparator(data, "__&__");
    	// splitByWholeSeparator splits only on the whole "__&__" string, so
    	// "Admin__&__r1" gives [Admin, r1]: ids[0] is the name and ids[1] the ID.
    	responseMsg.setResponseBody(sysAppRoleService.updateRoleNameById(ids[0], ids[1]));
    	return responseMsg;
    }
}
