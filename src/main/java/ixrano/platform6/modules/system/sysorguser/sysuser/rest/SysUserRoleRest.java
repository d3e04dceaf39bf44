/*
 * Exposes insert, update and delete endpoints under /api/platform6/sysorguser/SysUserRole for
 * user-to-role mapping records. Each one takes a SysUserRole JSON body, hands it to
 * SysUserRoleService unchanged and returns an empty ResponseMsg. Exceptions from the service
 * propagate to the caller.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.rest;

import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.sysrole.service.SysUserRoleService;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
* <p>
 * 系统管理->组织与用户管理->用户和角色的对应关系表的rest类
*/
@RestEasyController
@Path("/api/platform6/sysorguser/SysUserRole")
public class SysUserRoleRest {

    /**
     * The single dependency, called once per request by every endpoint.
     */
    @Autowired
    private SysUserRoleService sysUserRoleService;

    @POST
    @Path("/insertSysUserRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertSysUserRole(SysUserRole sysUserRole) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysUserRoleService.insertSysUserRole(sysUserRole);
        return responseMsg;
    }

    @POST
    @Path("/updateSysUserRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysUserRole(SysUserRole sysUserRole) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysUserRoleService.updateSysUserRole(sysUserRole);
        return responseMsg;
    }

    /**
     * Deletes using the whole SysUserRole body rather than an id.
     */
    @POST
    @Path("/deleteSysUserRole/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysUserRole(SysUserRole sysUserRole) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysUserRoleService.deleteSysUserRole(sysUserRole);
        return responseMsg;
    }
}
