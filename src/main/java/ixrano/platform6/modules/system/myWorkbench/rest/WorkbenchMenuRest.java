/*
 * Offers add, delete and search for workbench menus as JSON REST endpoints under
 * /system/myWorkbench/WorkbenchMenuRest. Each endpoint passes straight to WorkbenchMenuService and
 * wraps the outcome in a ResponseMsg. Add and delete reply with a fixed status string once the
 * service call returns. Any exception thrown by the service leaves the method instead of being
 * turned into a message.
 */
package ixrano.platform6.modules.system.myWorkbench.rest;

import ixrano.platform6.api.myWorkbench.dto.WorkbenchMenuDTO;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.myWorkbench.service.WorkbenchMenuService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/system/myWorkbench/WorkbenchMenuRest")
public class WorkbenchMenuRest {

    @Autowired
    private WorkbenchMenuService workbenchMenuService;

    /**
     * 新增
     */
    @POST
    @Path("/addWorkbenchMenu/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> addWorkbenchMenu(WorkbenchMenuDTO workbenchMenuDTO) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // The JSON body is mapped onto the DTO and passed on as is, with no field checks here.
        workbenchMenuService.addWorkbenchMenu(workbenchMenuDTO);
        responseMsg.setResponseBody("succes");
        return responseMsg;
    }

    /**
     * Deletion runs over GET, taking the record id from the URL path.
     */
    @GET
    @Path("/deleteWorkbenchMenu/{id}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> deleteWorkbenchMenu(@PathParam("id") String id) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        workbenchMenuService.deleteWorkbenchMenu(id);
        responseMsg.setResponseBody("succes");
        return responseMsg;
    }

    /**
     * 查询工作台菜单
     */

    @POST
    @Path("/searchWorkbenchMenu/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<WorkbenchMenuDTO>> searchWorkbenchMenu(WorkbenchMenuDTO workbenchMenuDTO) throws Exception {
        ResponseMsg<List<WorkbenchMenuDTO>> responseMsg = new ResponseMsg<List<WorkbenchMenuDTO>>();
        // The posted DTO acts as the search filter, and the service's list becomes the response
        // body unchanged.
        List<WorkbenchMenuDTO> workbenchMenuList = workbenchMenuService.searchWorkbenchMenu(workbenchMenuDTO);
        responseMsg.setResponseBody(workbenchMenuList);
        return responseMsg;
    }

}
