/*
 * Serves system portlet configuration over JSON REST under
 * /system/myWorkbench/WorkbenchSysPortletConfigRest, with every call passed to
 * WorkbenchSysPortletConfigService. Records can be fetched by id or by a user and organization
 * pair, inserted for an application, updated for the index page, or deleted in bulk for a user and
 * organization. Write operations reply with a fixed status string once the service returns, and
 * exceptions propagate to the caller.
 */
package ixrano.platform6.modules.system.myWorkbench.rest;

import ixrano.platform6.api.myWorkbench.dto.WorkbenchSysPortletConfigDTO;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.myWorkbench.service.WorkbenchSysPortletConfigService;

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
@Path("/system/myWorkbench/WorkbenchSysPortletConfigRest")
public class WorkbenchSysPortletConfigRest {

    @Autowired
    private WorkbenchSysPortletConfigService sysPortletConfigService;

    @GET
    @Path("/getSysPortletConfigById/{id}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<WorkbenchSysPortletConfigDTO> getSysPortletConfigById(@PathParam("id") String id) throws Exception {
        ResponseMsg<WorkbenchSysPortletConfigDTO> responseMsg = new ResponseMsg<WorkbenchSysPortletConfigDTO>();
        WorkbenchSysPortletConfigDTO sysPortletConfig = sysPortletConfigService.getSysPortletConfigById(id);
        // The loaded DTO is written to JSON and read back with JsonHelper. The response then
        // carries a new DTO built only from the fields that survive that round trip.
        String json = JsonHelper.getInstance().writeValueAsString(sysPortletConfig);
        WorkbenchSysPortletConfigDTO dtoSysPortletConfig = (WorkbenchSysPortletConfigDTO) JsonHelper.getInstance().readValue(json, WorkbenchSysPortletConfigDTO.class);
        responseMsg.setResponseBody(dtoSysPortletConfig);
        return responseMsg;
    }

    @POST
    @Path("/updateSysPortletConfigForIndex/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> updateSysPortletConfigForIndex(Map<String, String> map) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // Only the "id", "templet" and "portlet" keys are read from the body. A missing key
        // reaches the service as null.
        String id = map.get("id");
        String templet = map.get("templet");
        String portlet = map.get("portlet");
        sysPortletConfigService.updateSysPortletConfigForIndex(id, templet, portlet);
        responseMsg.setResponseBody("succes");
        return responseMsg;
    }

    @POST
    @Path("/insertSysPortletConfig/{appId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> insertSysPortletConfig(String json, @PathParam("appId") String appId) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        WorkbenchSysPortletConfigDTO sysPortletConfig = (WorkbenchSysPortletConfigDTO) JsonHelper.getInstance().readValue(json, WorkbenchSysPortletConfigDTO.class);
        // The application id from the URL path is set on the parsed DTO, replacing any value the
        // body carried.
        sysPortletConfig.setSysApplicationId(appId);
        sysPortletConfigService.insertSysPortletConfig(sysPortletConfig);
        responseMsg.setResponseBody("succes");
        return responseMsg;
    }

    @GET
    @Path("/deleteSysPortletConfigByUserId/{userId}/{orgId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> deleteSysPortletConfigByUserId(@PathParam("userId") String userId, @PathParam("orgId") String orgId) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // The filter holds only the user id and org identity, so every config for that pair is
        // matched.
        WorkbenchSysPortletConfigDTO searchParm = new WorkbenchSysPortletConfigDTO();
        searchParm.setUserid(userId);
        searchParm.setOrgIdentity(orgId);
        List<WorkbenchSysPortletConfigDTO> sysPortletList = sysPortletConfigService.searchWorkbenchSysPortletConfig(searchParm);
        // Each match is deleted with its own service call by id. With no matches nothing is
        // deleted, yet the reply is still the status string.
        for (WorkbenchSysPortletConfigDTO sysPortletConfigDTO : sysPortletList) {
            sysPortletConfigService.deleteSysPortletConfigById(sysPortletConfigDTO.getId());
        }
        responseMsg.setResponseBody("succes");
        return responseMsg;
    }

    @GET
    @Path("/getSysPortletConfigByUserId/{userId}/{orgId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<WorkbenchSysPortletConfigDTO> getSysPortletConfigByUserId(@PathParam("userId") String userId, @PathParam("orgId") String orgId) throws Exception {
        ResponseMsg<WorkbenchSysPortletConfigDTO> responseMsg = new ResponseMsg<WorkbenchSysPortletConfigDTO>();
        WorkbenchSysPortletConfigDTO searchParm = new WorkbenchSysPortletConfigDTO();
        searchParm.setUserid(userId);
        searchParm.setOrgIdentity(orgId);
        // This search uses the same user and org filter as the delete endpoint above.
        List<WorkbenchSysPortletConfigDTO> sysPortletList = sysPortletConfigService.searchWorkbenchSysPortletConfig(searchParm);
        // Only the first record, in the order the search returns them, is sent back. An empty
        // result gives a null body rather than an error.
        if (sysPortletList.size() != 0) {
            responseMsg.setResponseBody(sysPortletList.get(0));
        } else {
            responseMsg.setResponseBody(null);
        }
        return responseMsg;
    }

}
