/*
 * Exposes REST endpoints under one base path for maintaining system profile options and their
 * child values, and for reloading profile data. Each handler passes its request to an injected
 * service and wraps the result in a ResponseMsg. Requests and responses use the api DTO classes,
 * while the services take the module's domain classes. Handlers that cross that boundary convert
 * by writing the object to JSON and reading it back as the other class. The handlers are
 * independent of one another and share no state beyond the injected services.
 */
package ixrano.platform6.modules.system.sysprofile.rest;

import ixrano.platform6.api.sysprofile.dto.SysProfileOption;
import ixrano.platform6.api.sysprofile.dto.SysProfileOptionValue;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileLoader;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionService;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueService;

import java.util.ArrayList;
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
@Path("/api/platform6/sysprofile/SysProfile")
public class SysProfileRest {
    @Autowired
    private SysProfileLoader service;
    @Autowired
    private SysProfileOptionValueService sysProfileOptionValueService;
    @Autowired
    private SysProfileOptionService sysProfileOptionService;
    @Autowired
    private SysProfileLoader sysProfileLoader;


    /**
     * Reloads profile data on demand by calling the same load() that SysProfileLoaderImpl also
     * runs at startup; the response has no body, and any exception from load leaves the handler.
     */
    @GET
    @Path("/reLoad/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> reLoad() throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg();

        sysProfileLoader.load();
        return responseMsg;
    }

    /**
     * Returns the service's list of maps for the values whose parent id is the posted id; the
     * service decides the shape of each map.
     */
    @POST
    @Path("/getSysProfileOptionValueByParentIdForEasyUi/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> getSysProfileOptionValueByParentIdForEasyUi(String id) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg();


        responseMsg.setResponseBody(sysProfileOptionValueService.getSysProfileOptionValueByParentIdForEasyUi(id));
        return responseMsg;
    }

    /**
     * Declared void, so under JAX-RS a successful call answers with 204 No Content and no
     * ResponseMsg wrapper, unlike the other handlers.
     */
    @POST
    @Path("/deleteSysProfileOptionValueByIdArray/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public void deleteSysProfileOptionValueByIdArray(String[] ids) throws Exception {

        sysProfileOptionValueService.deleteSysProfileOptionValueByIdArray(ids);
    }

    /**
     * Saves a batch of values under the option whose id is the pid path segment and echoes pid
     * back as the body; the service decides whether each value is inserted or updated.
     */
    @POST
    @Path("/insertOrUpdateSysProfileOptionValue/{pid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> insertOrUpdateSysProfileOptionValue(List<SysProfileOptionValue> dtolist, @PathParam("pid") String pid) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg();
        List<ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue> list = new ArrayList<>();
        // Each DTO is converted on its own by a JSON round trip into the domain class, so a
        // property carries over only if both classes map it under the same JSON name. An empty
        // list skips the loop and hands the service an empty list. For example, two DTOs posted to
        // .../insertOrUpdateSysProfileOptionValue/p1/v1 become two domain objects saved under p1,
        // and the body is "p1".
        for (SysProfileOptionValue dtoSysProfileOptionValue : dtolist) {
            String json = JsonHelper.getInstance().writeValueAsString(dtoSysProfileOptionValue);
            ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue sysProfileOptionValue = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue.class);
            list.add(sysProfileOptionValue);
        }
        sysProfileOptionValueService.insertOrUpdateSysProfileOptionValue(list, pid);
        responseMsg.setResponseBody(pid);
        return responseMsg;
    }

    /**
     * The request is a three-part bean: dto1 is the Page with the paging request, dto2 is the
     * filter map and dto3 is the parent code.
     */
    @POST
    @Path("/getSysProfileByPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Page<Map<String, Object>>> getSysProfileByPage(Muti3Bean<Page<Map<String, Object>>, Map<String, Object>, String> parameterbean) throws Exception {
        ResponseMsg<Page<Map<String, Object>>> responseMsg = new ResponseMsg<Page<Map<String, Object>>>();
        Page<Map<String, Object>> page = parameterbean.getDto1();
        Map<String, Object> paramMap = parameterbean.getDto2();
        // The service returns nothing, so results reach the caller only by being written into this
        // same Page object, which is then returned as the body.
        sysProfileOptionService.getSysProfileByPage(page, paramMap, parameterbean.getDto3());
        responseMsg.setResponseBody(page);
        return responseMsg;
    }

    /**
     * Loads the domain option by id and converts it to the api DTO by a JSON round trip, so only
     * properties named alike in both classes reach the response.
     */
    @POST
    @Path("/getSysProfileOptionById/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysProfileOption> getSysProfileOptionById(String id) throws Exception {
        ResponseMsg<SysProfileOption> responseMsg = new ResponseMsg();

        ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption sysProfileOption = sysProfileOptionService.getSysProfileOptionById(id);
        String json = JsonHelper.getInstance().writeValueAsString(sysProfileOption);
        SysProfileOption dtoSysProfileOption = JsonHelper.getInstance().readValue(json, SysProfileOption.class);
        responseMsg.setResponseBody(dtoSysProfileOption);

        return responseMsg;
    }


    /**
     * Converts the posted DTO into the domain option by a JSON round trip and passes it to the
     * service for insertion; the response has no body.
     */
    @POST
    @Path("/insertSysProfileOption/v1")

    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertSysProfileOption(SysProfileOption dtoSysProfileOption) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg();
        String json = JsonHelper.getInstance().writeValueAsString(dtoSysProfileOption);
        ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption sysProfileOption = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption.class);
        sysProfileOptionService.insertSysProfileOption(sysProfileOption);
        return responseMsg;
    }

    /**
     * Uses the same DTO-to-domain conversion as insertSysProfileOption, then passes the object to
     * updateSysProfile; the response has no body.
     */
    @POST
    @Path("/updateSysProfile/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysProfile(SysProfileOption dtoSysProfileOption) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg();
        String json = JsonHelper.getInstance().writeValueAsString(dtoSysProfileOption);
        ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption sysProfileOption = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption.class);
        sysProfileOptionService.updateSysProfile(sysProfileOption);
        return responseMsg;
    }


    /**
     * Deletes the options whose ids are posted as a JSON array; clients must call the path with
     * its spelling deldetSysProfiles exactly as written.
     */
    @POST
    @Path("/deldetSysProfiles/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deldetSysProfiles(String[] ids) throws Exception {

        ResponseMsg<Void> responseMsg = new ResponseMsg();
        sysProfileOptionService.deleteSysProfiles(ids);
        return responseMsg;
    }

    /**
     * Returns the detail map the service builds for the posted option id, passed through
     * unchanged.
     */
    @POST
    @Path("/getSysProfileOptionInfo/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> getSysProfileOptionInfo(String id) throws Exception {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg();
        responseMsg.setResponseBody(sysProfileOptionService.getSysProfileOptionInfo(id));
        return responseMsg;
    }

}
