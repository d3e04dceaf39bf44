/*
 * Exposes lead-department permission records over REST: list by organisation, delete by ids, and
 * batch insert-or-update. Each method delegates to SysPermissionLeaddeptService and wraps the
 * result in a ResponseMsg. Service exceptions propagate to the caller unchanged.
 */
package ixrano.platform6.modules.system.sysdatapermission.leaddept.rest;

import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysdatapermission.leaddept.domain.SysPermissionLeaddept;
import ixrano.platform6.modules.system.sysdatapermission.leaddept.service.SysPermissionLeaddeptService;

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
@Path("/api/platform6/sysleaddept/SysLeadDept")
public class SysLeadDeptRest {

    @Autowired
    private SysPermissionLeaddeptService leadDeptService;

    @GET
    @Path("/getAllSysPermissionLeaddeptById/{orgIdentity}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String,Object>>> getAllSysPermissionRes(@PathParam("orgIdentity") String orgIdentity ) throws Exception{
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(leadDeptService.getAllSysPermissionLeaddeptById(orgIdentity));
        return responseMsg;
    }

    @POST
    @Path("/deleteSysPermissionLeaddeptByIds/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysPermissionLeaddeptByIds(String[] data ) throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        leadDeptService.deleteSysPermissionLeaddeptByIds(data);
        return responseMsg;
    }


    @POST
    @Path("/insertOrUpdateSysPermissionLeaddept/{orgIdentity}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysPermissionResourceandAcess(SysPermissionLeaddept[] data,@PathParam("orgIdentity") String orgIdentity) throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        leadDeptService.insertOrUpdateSysPermissionLeaddept(data,orgIdentity);
        return responseMsg;
    }
}
