/*
 * Exposes permission-resource maintenance as JSON REST endpoints. Each endpoint unwraps its
 * request body, which is a raw string, a map, or a Muti2Bean/Muti3Bean holder whose dto fields
 * carry the arguments. It passes those to the injected permission services and wraps the result in
 * a fresh ResponseMsg. The class keeps no state between calls; the services do every read and
 * write. Any exception they throw propagates out unchanged, and endpoints typed Void return an
 * empty message.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.rest;

import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.SysPermissionAccess;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.domain.SysPermissionResource;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.ISysPermissionTreeService;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionAccessService;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionLoader;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionResourceService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/platform6/syspermission/SysPermission")
public class SysPermissionRest {

    @Autowired(required = true)
    private SysPermissionResourceService sysPermissionResourceService;
    @Autowired
    private SysPermissionAccessService sysPermissionAccessService;
    @Autowired
    ISysPermissionTreeService sysPermissionTreeService;
    @Autowired
    private SysPermissionLoader sysPermissionLoader;

    /**
     * Runs the permission loader again on request and returns an empty Void response once load
     * completes; if load throws, the exception propagates instead.
     */
    @GET
    @Path("/reLoad/v1")
    @Produces({"application/json"})
    public ResponseMsg<Void> reLoad() throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysPermissionLoader.load();
        return responseMsg;
    }

    @POST
    @Path("/deleteSysPermissionResource/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<Void> deleteSysPermissionResource(String ids) throws Exception {

        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The body is a comma-separated id list, and StringUtils.split merges adjacent commas, so
        // "a,,b" deletes a then b, while an empty string deletes nothing. Ids go to the service
        // one call at a time in order, so an exception on one id stops the loop after the earlier
        // ids were already handed over.
        for(String id : StringUtils.split(ids, ',')) {
            this.sysPermissionResourceService.deleteSysPermissionResource(id);
        }
        return responseMsg;

    }

    @POST
    @Path("/checkPreSql/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<String> checkPreSql( String sql) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // Passes true as the isRun flag, so the service checks the SQL in its run mode, and the
        // string it returns becomes the response body.
        responseMsg.setResponseBody( sysPermissionResourceService.checkRunSql(sql, true));
        return responseMsg;
    }

    @POST
    @Path("/updateSysPermissionResourceandAcess/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<String> updateSysPermissionResourceandAcess(Muti2Bean<SysPermissionResource, SysPermissionAccess[]> data) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        sysPermissionResourceService.updateSysPermissionResourceandAcess(data.getDto1(), data.getDto2());
        // The id is read after the update returns, so the response carries whatever id the
        // resource object holds at that point.
        responseMsg.setResponseBody(data.getDto1().getId());
        return responseMsg;
    }

    @POST
    @Path("/getMemuTreeBySearch/{code}/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<List<TreeNode>> getMemuTreeBySearch( String text,
                                                            @PathParam("code") String languageCode) throws Exception {
        ResponseMsg<List<TreeNode>> responseMsg = new ResponseMsg<List<TreeNode>>();
        // The request body is the search text, and the path segment supplies the language code.
        responseMsg.setResponseBody(this.sysPermissionTreeService.getMemuTreeBySearch(text, languageCode));
        return responseMsg;

    }

    @POST
    @Path("/searchSysPermissionResourceByParam/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<List<Map<String, Object>>> searchSysPermissionResourceByParam(Muti2Bean<String, String> data) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // dto1 is the search key and dto2 its value; both reach the service unchanged.
        String key = data.getDto1();
        String value = data.getDto2();
        responseMsg.setResponseBody(this.sysPermissionResourceService.searchSysPermissionResourceByParam(key, value));
        return responseMsg;

    }

    @POST
    @Path("/getSysPermssionAccessByPid/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<List<Map<String, Object>>> getSysPermssionAccessByPid(String data) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // The raw body string is used directly as the id given to getSysPermssionAccessByPid.
        responseMsg.setResponseBody(this.sysPermissionAccessService.getSysPermssionAccessByPid(data));
        return responseMsg;
    }

    @POST
    @Path("/saveRefreshedPermRes/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<String> sysPermissionResourceService(
            Muti2Bean<SysPermissionResource, String> data) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // dto2 becomes the id argument of saveRefreshedPermRes; as in the update endpoint, the
        // response body is the resource id read after the save.
        sysPermissionResourceService.saveRefreshedPermRes(data.getDto1(), data.getDto2());
        responseMsg.setResponseBody(data.getDto1().getId());
        return responseMsg;
    }


    @POST
    @Path("/getSysPermissionResourceByParam/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<Integer> getSysPermissionResourceByParam(Map<String,String> parameter) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The service's int result is autoboxed into the Integer response body.
        responseMsg.setResponseBody(sysPermissionResourceService.getSysPermissionResourceByParam(parameter));
        return responseMsg;

    }

    @POST
    @Path("/getMemuTreeeByNoParameter/{languagecode}/v1")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    public ResponseMsg<List<TreeNode>> getMemuTreeeByNoParameter(Muti3Bean<String, String, String> data, @PathParam("languagecode") String code) throws Exception {
        ResponseMsg<List<TreeNode>> responseMsg = new ResponseMsg<List<TreeNode>>();
        // The argument order differs from the holder: dto1 and dto2 become the user and department
        // ids, the path language code goes third, and dto3 becomes the personal group, matching
        // getMemuTreeeByNoParameter(userId, deptId, languageCode, pslGrp).
        responseMsg.setResponseBody(sysPermissionTreeService.getMemuTreeeByNoParameter(data.getDto1(), data.getDto2(), code, data.getDto3()));
        return responseMsg;
    }
}
