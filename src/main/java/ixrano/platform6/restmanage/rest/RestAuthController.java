/*
 * Manages which resources a system is authorized for, through two JSON endpoints. save replaces a
 * system's full authorization set from a comma-separated id list. listAll returns authorization
 * records, optionally filtered by one id. Both delegate to ResteasyAuthorizationService, and save
 * relies on its own transaction so the delete and the inserts commit or roll back together.
 */
package ixrano.platform6.restmanage.rest;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.restmanage.dto.ResteasyAuthorizationDTO;
import ixrano.platform6.restmanage.service.ResteasyAuthorizationService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 模块: 类 RestAuthController.java.
 */
@RestEasyController
@Path("/api/platform6/restmanage/auth")
public class RestAuthController {
	
	@Autowired
	private ResteasyAuthorizationService	resteasyAuthorizationService;
	
	
	@POST
    @Path("/save/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Transactional(rollbackFor = Exception.class)
    public  ResponseMsg<String> addpost(ResteasyAuthorizationDTO entity ) throws Exception
    {
    	String res = entity.getResourcesId();
    	String systemId = entity.getSystemId();
    	// All existing rows for the system are removed before inserting, so the request is a full
    	// replacement rather than an append. A null or empty resourcesId therefore just clears the
    	// system's authorizations.
    	resteasyAuthorizationService.deleteBySystem(systemId);
    	if(res!=null&&!"".equals(res)){
    		// For example, "r1,r2" yields two rows, each with a fresh id and the same systemId.
    		// String.split drops trailing empty pieces, so "r1,r2," also yields two.
    		String[] s = res.split(",");
    		for(int i=0;i<s.length;i++){
        		ResteasyAuthorizationDTO dto = new ResteasyAuthorizationDTO();
    			dto.setId(ComUtil.getId());
    			dto.setResourcesId(s[i]);
    			dto.setSystemId(systemId);
    			resteasyAuthorizationService.insert(dto);
        	}	
    	}
    	ResponseMsg<String> responseMsg = new ResponseMsg<>();
    	// "1" is returned whenever no exception escapes, even when zero rows were inserted.
    	responseMsg.setResponseBody("1");
    	return responseMsg;
    }
    @POST
    @Path("/listAll/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public  ResponseMsg<List<ResteasyAuthorizationDTO>> listAll(String userId ) {
    	ResteasyAuthorizationDTO entity = new ResteasyAuthorizationDTO();
    	// The userId argument is used as the systemId filter. When it is null or empty, the filter
    	// field stays unset on the query entity.
    	if(userId!=null&&!"".equals(userId)){
    		entity.setSystemId(userId);
    	}
    	List<ResteasyAuthorizationDTO>  list = resteasyAuthorizationService.List(entity);
    	ResponseMsg<List<ResteasyAuthorizationDTO>> responseMsg = new ResponseMsg<>();
    	responseMsg.setResponseBody(list);
    	return responseMsg;
    }
}
