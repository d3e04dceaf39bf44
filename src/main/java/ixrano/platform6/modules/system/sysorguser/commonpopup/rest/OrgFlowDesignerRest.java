/*
 * Exposes the organization-picker lookups as JSON endpoints under
 * /api/platform6/commonpopup/OrgFlowDesigner. Each endpoint is a thin adapter over
 * OrgFlowDesignerService. Every handler creates a ResponseMsg, stores the service result as its
 * response body and returns it. Exceptions from the service pass straight out to the framework.
 * POST handlers take either one value bound from the request body, or a Muti2Bean whose dto1 and
 * dto2 carry two arguments in order.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.rest;

import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.DepartmentModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.GroupModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.OrgModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.PositionModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.RoleModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.service.OrgFlowDesignerService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/platform6/commonpopup/OrgFlowDesigner")
public class OrgFlowDesignerRest {

    /**
     * Injected by Spring. It is the only collaborator, and every handler except test delegates to
     * it.
     */
    @Autowired
    private OrgFlowDesignerService orgFlowDesignerService;

    @GET
    @Path("/test/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> test() throws Exception {
        // No body is set, so a caller can check that the endpoint answers without touching the
        // service or the database.
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();

        return responseMsg;
    }

    /**
     * 获取组织机构树,单项树
     * @return
     * @throws Exception
     */
    @GET
    @Path("/getAllOrgTree/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<OrgModel>> getAllOrgTree() throws Exception {
        ResponseMsg<List<OrgModel>> responseMsg = new ResponseMsg<>();
        // Starts at parent id "-1" and the service recurses from there. The reply therefore holds
        // the whole organization tree, nested level by level through each model's orgList.
        responseMsg.setResponseBody(orgFlowDesignerService.getAllOrgTree("-1"));
        return responseMsg;
    }

    @POST
    @Path("/userLogin/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> userLogin(Muti2Bean<String, String> args) throws Exception {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg<>();
        // dto1 is the login name and dto2 the password. The response body is null when the user is
        // unknown or the password does not match. Otherwise it is a map holding only the user's
        // ID.
        responseMsg.setResponseBody(orgFlowDesignerService.userLogin(args.getDto1(), args.getDto2()));
        return responseMsg;
    }


    /**
     * 根据组织机构ID获取部门
     * @return
     * @throws Exception
     */
    @POST
    @Path("/getDeptTreeByOrgId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<DepartmentModel>> getDeptTreeByOrgId(String orgId) throws Exception {
        ResponseMsg<List<DepartmentModel>> responseMsg = new ResponseMsg<>();
        // The request body is bound directly to orgId. The result nests sub-departments through
        // deptList but carries no users.
        List<DepartmentModel> departmentModels = orgFlowDesignerService.getDeptTreeByOrgId(orgId);
        responseMsg.setResponseBody(departmentModels);
        return responseMsg;
    }

    /**
     * 根据组织机构ID和人员名称获取部门下人员信息,该接口会过滤无人员的部门
     * @param args
     * @return
     * @throws Exception
     */
    @POST
    @Path("/getDeptUserTreeByOrgIdAndUserName/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<DepartmentModel>> getDeptUserTreeByOrgIdAndUserName(Muti2Bean<String, String> args) throws Exception {
        ResponseMsg<List<DepartmentModel>> responseMsg = new ResponseMsg<>();
        // dto1 is the organization id and dto2 the name fragment. The result is a flat list of
        // only those departments that have at least one matching user, with no sub-department
        // lists.
        List<DepartmentModel> departmentModels = orgFlowDesignerService.getDeptUserTreeByOrgIdAndUserName(args.getDto1(), args.getDto2());
        responseMsg.setResponseBody(departmentModels);
        return responseMsg;
    }

    /**
     * 根据组织机构ID获取部门下人员信息
     * @return
     * @throws Exception
     */
    @POST
    @Path("/getDeptUserTreeByOrgId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<DepartmentModel>> getDeptUserTreeByOrgId(String orgId) throws Exception {
        ResponseMsg<List<DepartmentModel>> responseMsg = new ResponseMsg<>();

        // Unlike the name search, this returns every department of the organization, nested, with
        // each department's users attached. A department with no users gets an empty list.
        List<DepartmentModel> departmentModels = orgFlowDesignerService.getDeptUserTreeByOrgId(orgId);
        responseMsg.setResponseBody(departmentModels);
        return responseMsg;
    }

    /**
     * 根据组织机构ID获取群组
     * @return
     * @throws Exception
     */
    @POST
    @Path("/getSysTemGroupModelListByOrgId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<GroupModel>> getSysTemGroupModelListByOrgId(String orgId) throws Exception {
        ResponseMsg<List<GroupModel>> responseMsg = new ResponseMsg<>();

        // Only groups whose type is "1" come back; the service filters out the rest.
        List<GroupModel> groupModels = orgFlowDesignerService.getSysTemGroupModelListByOrgId(orgId);
        responseMsg.setResponseBody(groupModels);
        return responseMsg;
    }

    /**
     * 根据当前应用ID获取所有角色
     * @return
     * @throws Exception
     */
    @POST
    @Path("/getRoleModelListByAppId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<RoleModel>> getRoleModelListByAppId(String appId) throws Exception {
        ResponseMsg<List<RoleModel>> responseMsg = new ResponseMsg<>();

        // Role names come straight from the role records, without a language lookup.
        List<RoleModel> roleModels = orgFlowDesignerService.getRoleModelListByAppId(appId);
        responseMsg.setResponseBody(roleModels);
        return responseMsg;
    }

    /**
     * 根据当前组织机构Id获取岗位
     * @return
     * @throws Exception
     */
    @POST
    @Path("/getPositionModelListByOrgId/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<PositionModel>> getPositionModelListByOrgId(String orgId) throws Exception {
        ResponseMsg<List<PositionModel>> responseMsg = new ResponseMsg<>();

        // Position names are looked up in the service's fixed language, one lookup per position.
        List<PositionModel> positionModels = orgFlowDesignerService.getPositionModelListByOrgId(orgId);
        responseMsg.setResponseBody(positionModels);
        return responseMsg;
    }



    @POST
    @Path("/queryForList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> queryForList(StringBuffer sql) throws Exception{
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();

        // The SQL text from the request body goes through DbUtils.checkSingleSelect in the service
        // before it is run. Each result row comes back as a map from column name to value.
        List<Map<String, Object>> maps = orgFlowDesignerService.queryForList(sql);
        responseMsg.setResponseBody(maps);
        return responseMsg;
    }

}
