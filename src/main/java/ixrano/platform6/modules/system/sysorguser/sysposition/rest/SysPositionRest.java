/*
 * Exposes position records as a JSON REST resource under a fixed base path, with POST endpoints
 * for searching, saving, deleting and reassigning users and GET endpoints for reading positions.
 * Each handler unpacks its request body, which is either a plain object or a wrapper whose
 * dto1..dto3 slots carry separate arguments, and passes the values to one of three injected
 * services. It then returns the result inside a ResponseMsg envelope. The single-record update and
 * delete endpoints wrap their one object into the list or array that the batch service methods
 * take. The GET endpoints fill in each position's name for the "zh_CN" language code.
 */
package ixrano.platform6.modules.system.sysorguser.sysposition.rest;

import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl;
import ixrano.platform6.modules.system.sysorguser.sysposition.service.SysPositionService;
import ixrano.platform6.modules.system.sysorguser.sysposition.service.SysPositionTlService;

import java.util.ArrayList;
import java.util.HashMap;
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
@Path("/api/platform6/sysorguser/SysPosition")
public class SysPositionRest {

    /**
     * Backs paged search, batch save and delete, the user listings and user reassignment.
     */
    @Autowired
    private SysPositionService sysPositionService;

    /**
     * Handles translation rows directly, one row per call, with no session map.
     */
    @Autowired
    private SysPositionTlService sysPositionTlService;

    /**
     * Returns the API-level SysPosition dto type, which is distinct from the domain SysPosition;
     * only the two GET endpoints use it.
     */
    @Autowired
    private SysPositionAPI sysPositionAPI;

    @POST
    @Path("/searchByPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Page<Map<String, Object>>> searchByPage(QueryReqBean<Map<String, Object>> queryReqBean) throws Exception {
        ResponseMsg<Page<Map<String, Object>>> responseMsg = new ResponseMsg<>();

        // Paging and filter conditions both travel inside queryReqBean, and the page the service
        // returns is sent back unchanged.
        Page<Map<String, Object>> page = sysPositionService.getListByConditionAndPage(queryReqBean);

        responseMsg.setResponseBody(page);
        return responseMsg;
    }

    @POST
    @Path("/save/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> save(Muti2Bean<List<SysPosition>, Map<String, Object>> mutiBean) throws Exception {
        // dto1 holds the positions to store and dto2 the session parameters; the service receives
        // both unchanged and decides per item whether to insert or update.
        List<SysPosition> sysPositionVos = mutiBean.getDto1();
        Map<String, Object> sessionParam = mutiBean.getDto2();

        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        sysPositionService.insertOrUpdateSysPositionVos(sysPositionVos, sessionParam);
        // The body is an empty string rather than null, so the envelope itself signals success.
        responseMsg.setResponseBody("");
        return responseMsg;
    }

    @POST
    @Path("/delete/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> delete(Muti2Bean<String[], Void> mutibean) throws Exception {
        // The ids array goes to the service as received, with no null or empty check here.
        String[] ids = mutibean.getDto1();
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        sysPositionService.deleteSysPositions(ids);
        responseMsg.setResponseBody("");
        return responseMsg;
    }

    @POST
    @Path("/getSysUserListByPage/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Page<Map<String, Object>>> getSysUserListByPage(Muti3Bean<Page<Map<String, Object>>, Map<String, Object>, Void> mutiBean) throws Exception {
        // The client supplies the Page to fill, such as page number and size, in dto1 and the
        // filter map in dto2; the Void third slot is ignored.
        Page<Map<String, Object>> page = mutiBean.getDto1();
        Map<String, Object> parameter = mutiBean.getDto2();
        ResponseMsg<Page<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        page = sysPositionService.getSysUserListByPage(page, parameter);
        responseMsg.setResponseBody(page);
        return responseMsg;
    }

    @POST
    @Path("/getSysUserListExcludePostionId/{exclude_positionId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Page<Map<String, Object>>> getSysUserListByPage(@PathParam("exclude_positionId") String positionId, Muti3Bean<Page<Map<String, Object>>, Map<String, Object>, Void> mutiBean) throws Exception {
        Page<Map<String, Object>> page = mutiBean.getDto1();
        Map<String, Object> parameter = mutiBean.getDto2();
        ResponseMsg<Page<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        page = sysPositionService.getSysUserListExcludePostionId(page, parameter, positionId);
        responseMsg.setResponseBody(page);
        return responseMsg;
    }

    @POST
    @Path("/doChangeUserPosition/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> doChangeUserPosition(Muti2Bean<String, String> mutibean) throws Exception {
        // The user ids arrive as one string, not an array; any splitting of several ids is left to
        // the service.
        String sysUserIds = mutibean.getDto1();
        String positionId = mutibean.getDto2();
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        sysPositionService.doChangeUserPosition(sysUserIds, positionId);
        responseMsg.setResponseBody("");
        return responseMsg;
    }

    @POST
    @Path("/insert/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insert(Muti3Bean<SysPosition, String, Map<String, Object>> args) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        // The three slots are forwarded in order, and no response body is set, so the envelope
        // goes back with an empty body.
        sysPositionService.insert(args.getDto1(), args.getDto2(), args.getDto3());
        return responseMsg;
    }

    @POST
    @Path("/updateSysPosition/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysPosition(SysPosition sysPosition) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        // Unlike save, this endpoint builds its own session map with a fixed "zh_CN" language
        // code, so the service gets that code whatever the caller's language is.
        Map<String, Object> sessionParam = new HashMap<>();
        sessionParam.put("currentLanguageCode", "zh_CN");
        // A one-element list lets the single position reuse the batch insert-or-update path.
        List<SysPosition> sysPositionVos = new ArrayList<>();
        sysPositionVos.add(sysPosition);
        sysPositionService.insertOrUpdateSysPositionVos(sysPositionVos, sessionParam);
        return responseMsg;
    }

    @POST
    @Path("/deleteSysPosition/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysPosition(SysPosition sysPosition) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        // Only the id of the posted position is used; every other field in the body is ignored.
        String[] ids = new String[1];
        ids[0] = sysPosition.getId();
        sysPositionService.deleteSysPositions(ids);
        return responseMsg;
    }

    @POST
    @Path("/insertSysPositionTl/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> insertSysPositionTl(SysPositionTl sysPositionTl) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        // The posted translation row goes straight to the translation service without being
        // wrapped.
        sysPositionTlService.insertSysPositionTl(sysPositionTl);
        return responseMsg;
    }

    @POST
    @Path("/updateSysPositionTl/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> updateSysPositionTl(SysPositionTl sysPositionTl) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        sysPositionTlService.updateSysPositionTl(sysPositionTl);
        return responseMsg;
    }

    @POST
    @Path("/deleteSysPositionTl/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysPositionTl(SysPositionTl sysPositionTl) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        sysPositionTlService.deleteSysPositionTl(sysPositionTl);
        return responseMsg;
    }
    
	@GET
	@Path("/getAllPositions/v1")
	@Produces(MediaType.APPLICATION_JSON)
	public ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysPosition>> getAllList() throws Exception {
		ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysPosition>> responseMsg = new ResponseMsg<>();
	    List<ixrano.platform6.api.sysuser.dto.SysPosition> positions = sysPositionAPI.getAllSysPositionList();	
	    // Each position costs one extra name lookup, so a list of 20 positions makes 21 API calls;
	    // the fetched "zh_CN" name replaces whatever positionName the list call returned.
	    for (final ixrano.platform6.api.sysuser.dto.SysPosition position : positions) {
			position.setPositionName(sysPositionAPI.getSysPositionNameBySysPositionId(position.getId(), "zh_CN"));
		}
		responseMsg.setResponseBody(positions);
		return responseMsg;
	}
	
	@GET
	@Path("/getPositionById/{positionId}/v1")
	@Produces(MediaType.APPLICATION_JSON)
	public ResponseMsg<ixrano.platform6.api.sysuser.dto.SysPosition>  getUserById(@PathParam("positionId") String positionId) throws Exception {
    	// Despite the method name, this method returns a single position looked up by the id in
    	// the path.
    	ResponseMsg<ixrano.platform6.api.sysuser.dto.SysPosition> responseMsg = new ResponseMsg<>();
    	ixrano.platform6.api.sysuser.dto.SysPosition position = sysPositionAPI.getSysPositionBySysPositionId(positionId);
    	// An unknown id leaves position null, so the caller gets an envelope with a null body
    	// instead of an error.
    	if (position != null) {
    		position.setPositionName(sysPositionAPI.getSysPositionNameBySysPositionId(position.getId(), "zh_CN"));
		}
    	responseMsg.setResponseBody(position);
    	return responseMsg;
	}
}
