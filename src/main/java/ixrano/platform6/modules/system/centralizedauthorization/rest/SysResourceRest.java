/*
 * Exposes the SysResource service as JSON web endpoints under one base path. Every endpoint
 * follows the same steps: create a fresh ResponseMsg, pass the decoded request body to the
 * injected SysResourceService (reLoad uses SysResourceLoader instead), and put the result or the
 * input into the response body. Exceptions are not caught here, so they propagate to the JAX-RS
 * runtime. The write endpoints return the same object they handed to the service, so any fields
 * the service set on it appear in the reply.
 */
package ixrano.platform6.modules.system.centralizedauthorization.rest;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysResourceLoader;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysResourceService;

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
@Path("/api/platform6/centralizedauthorization/SysResource")
public class SysResourceRest {

    /**
     * Backs every endpoint except reLoad. Each call delegates to it directly.
     */
    @Autowired
    private SysResourceService service;

    /**
     * Used only by reLoad.
     */
    @Autowired
    private SysResourceLoader sysResourceLoader;

    /**
     * Calls the loader and returns a ResponseMsg with no body. Success is signalled only by the
     * absence of an exception.
     */
    @GET
    @Path("/reLoad/v1")
    @Produces(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> reLoad() throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        sysResourceLoader.load();
        return responseMsg;
    }

    /**
     * The whole request body is bound to the id string and passed unchanged to the service.
     * getSysResourceById further down does the same thing under a different path.
     */
    @POST
    @Path("/getById/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<SysResource> getById(String id) throws Exception {
        ResponseMsg<SysResource> responseMsg = new ResponseMsg<SysResource>();
        responseMsg.setResponseBody(service.getSysResourceById(id));
        return responseMsg;
    }

    @POST
    @Path("/getByType/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<SysResource>> getByType(String type) throws Exception {
        ResponseMsg<List<SysResource>> responseMsg = new ResponseMsg<List<SysResource>>();
        responseMsg.setResponseBody(service.getSysResourceByType(type));
        return responseMsg;
    }

    /**
     * The JSON object becomes a map and is forwarded as is. The service decides which keys it
     * reads.
     */
    @POST
    @Path("/getByCodition/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<SysResource>> getByCodition(Map<String, Object> condition) throws Exception {
        ResponseMsg<List<SysResource>> responseMsg = new ResponseMsg<List<SysResource>>();
        responseMsg.setResponseBody(service.getSysResourceByCodition(condition));
        return responseMsg;
    }

    /**
     * Takes no input. It returns whatever list the service's getAllList produces.
     */
    @GET
    @Path("/getAll/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<SysResource>> getAllList() throws Exception {
        ResponseMsg<List<SysResource>> responseMsg = new ResponseMsg<List<SysResource>>();
        responseMsg.setResponseBody(service.getAllList());
        return responseMsg;
    }

    @GET
    @Path("/getSysResourceByCoditionDefaultPermiss/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<SysResource>> getSysResourceByCoditionDefaultPermiss() throws Exception {
        ResponseMsg<List<SysResource>> responseMsg = new ResponseMsg<List<SysResource>>();
        responseMsg.setResponseBody(service.getSysResourceByCoditionDefaultPermiss());
        return responseMsg;
    }

    /**
     * Reads four keys from the body map. A missing key becomes null. A value of any other type
     * makes its cast throw ClassCastException before the service is called.
     */
    @POST
    @Path("/getIdsBySecurityUser/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<String>> getSysResourceIdsBySecurityUser(Map<String, Object> data) throws Exception {
        SecurityUser sUser = (SecurityUser)data.get("sUser");
        String resourceType = (String)data.get("resourceType");
        String authType = (String)data.get("authType");
        String applicationId = (String)data.get("applicationId");
        ResponseMsg<List<String>> responseMsg = new ResponseMsg<List<String>>();
        responseMsg.setResponseBody(service.getSysResourceIdsBySecurityUser(sUser, resourceType, authType, applicationId));
        return responseMsg;
    }
    /**
     * Same extraction pattern as the previous endpoint, with entityId in place of sUser. The
     * values reach the service in the order resourceType, authType, entityId, applicationId.
     */
    @POST
    @Path("/getIdsByEntityId/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<String>> getSysResourceIdsByResourceEntityId(Map<String, Object> data) {
        String resourceType = (String)data.get("resourceType");
        String authType = (String)data.get("authType");
        String entityId = (String)data.get("entityId");
        String applicationId = (String)data.get("applicationId");
        ResponseMsg<List<String>> responseMsg = new ResponseMsg<List<String>>();
        responseMsg.setResponseBody(service.getSysResourceIdsByResourceEntityId(resourceType, authType, entityId, applicationId));
        return responseMsg;
    }

    /**
     * The reply body is the same bean reference the service received.
     */
    @POST
    @Path("/insert/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<SysResource> insertSysResource(SysResource bean) {
        ResponseMsg<SysResource> responseMsg = new ResponseMsg<SysResource>();
        service.insertSysResource(bean);
        responseMsg.setResponseBody(bean);
        return responseMsg;
    }

    /**
     * The wrapper's first part is the resource and its second is a string map. Both go to the
     * two-argument insert overload.
     */
    @POST
    @Path("/insertForWs/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<SysResource> insertSysResourceForWs(Muti2Bean<SysResource, Map<String, String>> mb) {
        ResponseMsg<SysResource> responseMsg = new ResponseMsg<SysResource>();
        SysResource bean = mb.getDto1();
        Map<String, String> map = mb.getDto2();
        service.insertSysResource(bean, map);
        responseMsg.setResponseBody(bean);
        return responseMsg;
    }

    /**
     * The list is passed whole to the list overload and echoed back afterwards.
     */
    @POST
    @Path("/insertByList/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<SysResource>> insertByList(List<SysResource> bean) {
        ResponseMsg<List<SysResource>> responseMsg = new ResponseMsg<List<SysResource>>();
        service.insertSysResource(bean);
        responseMsg.setResponseBody(bean);
        return responseMsg;
    }

    @POST
    @Path("/update/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<SysResource> updateSysResource(SysResource bean) {
        ResponseMsg<SysResource> responseMsg = new ResponseMsg<SysResource>();
        service.updateSysResource(bean);
        responseMsg.setResponseBody(bean);
        return responseMsg;
    }

    /**
     * The parameter is named like its type. The full bean is passed to the service and also
     * returned.
     */
    @POST
    @Path("/delete/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<SysResource> deleteSysResource(SysResource SysResource) {
        ResponseMsg<SysResource> responseMsg = new ResponseMsg<SysResource>();
        service.deleteSysResource(SysResource);
        responseMsg.setResponseBody(SysResource);
        return responseMsg;
    }

    /**
     * The reply echoes the requested id rather than a loaded object.
     */
    @POST
    @Path("/deleteById/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> deleteSysResourceById(String id) {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        service.deleteSysResourceById(id);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    @POST
    @Path("/getSysResourceById/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<SysResource> getSysResourceById(String id) throws Exception {
        ResponseMsg<SysResource> responseMsg = new ResponseMsg<SysResource>();
        responseMsg.setResponseBody(service.getSysResourceById(id));
        return responseMsg;
    }

    /**
     * The first two wrapper parts are unboxed into the service's rows and page ints. For example,
     * 10 and 2 give rows=10, page=2. A null in either part throws NullPointerException during
     * unboxing.
     */
    @POST
    @Path("/getResourceDataByPage/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Page<Map<String, Object>>> getResourceDataByPage(Muti3Bean<Integer, Integer, Map<String, Object>> bean) throws Exception {
        ResponseMsg<Page<Map<String, Object>>> responseMsg = new ResponseMsg<Page<Map<String, Object>>>();
        responseMsg.setResponseBody(service.getResourceDataByPage(bean.getDto1(),bean.getDto2(),bean.getDto3()));
        return responseMsg;
    }

    /**
     * Returns an empty body, so the caller gets no copy of the updated bean.
     */
    @POST
    @Path("/updateSysResourceData/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Void> updateSysResourceData(SysResource bean) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        service.updateSysResourceData(bean);
        return responseMsg;
    }

    /**
     * Like updateSysResourceData, this returns no body.
     */
    @POST
    @Path("/insertSysResourceData/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Void> insertSysResourceData(SysResource bean) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        service.insertSysResourceData(bean);
        return responseMsg;
    }

    @POST
    @Path("/getSysResourceByParentId/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<SysResource>> getSysResourceByParentId(String parentId) throws Exception {
    	ResponseMsg<List<SysResource>> responseMsg= new ResponseMsg<List<SysResource>>();
    	responseMsg.setResponseBody(service.getSysResourceByParentId(parentId));
    	return responseMsg;
    }
}
