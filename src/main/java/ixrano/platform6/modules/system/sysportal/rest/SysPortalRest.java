/*
 * Exposes portal, portlet-configuration and portlet-menu operations as JSON endpoints under one
 * base path, each delegating to one of four injected Spring services and wrapping the outcome in a
 * ResponseMsg. The API package and this module's domain package each define SysPortal and
 * SysPortletConfig, so the domain types are written fully qualified and converted to and from the
 * API types by writing one to JSON with JsonHelper and reading the text back as the other. Most
 * write endpoints return the literal "succes" as body, and failures leave the handlers as thrown
 * exceptions. The handlers keep no state of their own between calls.
 */
package ixrano.platform6.modules.system.sysportal.rest;

import ixrano.platform6.api.portal.dto.SysPortal;
import ixrano.platform6.api.portal.dto.SysPortletConfig;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysportal.service.SysPortalService;
import ixrano.platform6.modules.system.sysportal.service.SysPortletConfigService;
import ixrano.platform6.modules.system.sysportal.service.SysPortletLoader;
import ixrano.platform6.modules.system.sysportal.service.SysPortletMenuService;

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
@Path("/api/platform6/sysportal/Sysportal")
public class SysPortalRest {
	/**
	 * Services are field-injected by Spring; the handlers only forward calls to them and never
	 * change these references.
	 */
	@Autowired
	private SysPortalService sysPortalService;
	@Autowired
	private SysPortletConfigService sysPortletConfigService;
	@Autowired
    private SysPortletLoader loader;
	@Autowired
	private SysPortletMenuService sysPortletMenuService;
	/**
	 * 重新加载所有已实现的PortletService服务
	 * @return
	 * @throws Exception
	 */
	@GET
	@Path("/reLoad/v1")
	@Produces({MediaType.APPLICATION_JSON})
	public ResponseMsg<Void> reLoad() throws Exception {
		// The response body is never set here, so callers get an empty ResponseMsg and a thrown
		// exception is the only sign that loading failed.
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
		loader.load();
		return  responseMsg;
	}
	@GET
	@Path("/getSysPortalBySysUserId/{userId}/{appId}/{orgId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	public ResponseMsg<SysPortal> getSysPortalBySysUserId(@PathParam("userId") String userId,@PathParam("appId") String appId,@PathParam("orgId") String orgId) throws Exception {
		ResponseMsg<SysPortal> responseMsg = new ResponseMsg<SysPortal>();
		// The domain SysPortal is named in full because the imported SysPortal is the API type
		// with the same simple name.
		ixrano.platform6.modules.system.sysportal.domain.SysPortal sysPortal=sysPortalService.getSysPortalBySysUserId(userId, appId,orgId);
		if (sysPortal!=null) {
			// The conversion goes through JSON text, so the two types are matched by property name
			// rather than by Java type.
			String json = JsonHelper.getInstance().writeValueAsString(sysPortal);
			SysPortal dtoSysPortal =JsonHelper.getInstance().readValue(json, SysPortal.class);
			responseMsg.setResponseBody(dtoSysPortal);
		}else {
			// When the service finds no portal, the body is explicitly null and the request still
			// completes normally.
			responseMsg.setResponseBody(null);
		}

		return  responseMsg;
	}

	@POST
	@Path("/insertSysPortal/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> insertSysPortal(SysPortal dtoSysPortal) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// The reverse conversion turns the incoming API object into the domain type before the
		// service sees it.
		String json = JsonHelper.getInstance().writeValueAsString(dtoSysPortal);
		ixrano.platform6.modules.system.sysportal.domain.SysPortal sysPortal = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysportal.domain.SysPortal.class);
		sysPortalService.insertSysPortal(sysPortal);
		// The body is the fixed text "succes" whatever the service did; it is not derived from the
		// saved data.
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}
	@POST
	@Path("/updateSysPortal/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> updateSysPortal(SysPortal dtoSysPortal) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		String json = JsonHelper.getInstance().writeValueAsString(dtoSysPortal);
		ixrano.platform6.modules.system.sysportal.domain.SysPortal sysPortal = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysportal.domain.SysPortal.class);
		// The same conversion as insertSysPortal is used, so only the service call differs between
		// the two endpoints.
		sysPortalService.updateSysPortal(sysPortal);
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}

	/**
	 * 根据ID删除SysPortal
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/deleteSysPortalById/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> deleteSysPortalById(String id) throws Exception {
		// The id is the whole request body read as a String, with no JSON parsing of its own.
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		sysPortalService.deleteSysPortalById(id);
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}

	@GET
	@Path("/getSysPortletConfigById/{id}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	public ResponseMsg<SysPortletConfig> getSysPortletConfigById(@PathParam("id") String id) throws Exception {
		ResponseMsg<SysPortletConfig> responseMsg = new ResponseMsg<SysPortletConfig>();
		ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig sysPortletConfig=sysPortletConfigService.getSysPortletConfigById(id);
		// Unlike getSysPortalBySysUserId, there is no null check here: the service result goes
		// straight into the JSON round trip.
		String json = JsonHelper.getInstance().writeValueAsString(sysPortletConfig);
		SysPortletConfig dtoSysPortletConfig =JsonHelper.getInstance().readValue(json, SysPortletConfig.class);
		responseMsg.setResponseBody(dtoSysPortletConfig);
		return  responseMsg;
	}
	@GET
	@Path("/getList/{appId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	public ResponseMsg<List<SysPortletConfig>> getList(@PathParam("appId") String appId) throws Exception {
		ResponseMsg<List<SysPortletConfig>> responseMsg = new ResponseMsg<List<SysPortletConfig>>();
		List<ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig> list=sysPortletConfigService.getList(appId);
		// Each element is converted separately and appended in the service's order, so an empty
		// service list yields an empty body list.
		List<SysPortletConfig> dtolist= new ArrayList<SysPortletConfig>();
		for(ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig sysPortletConfig:list)
		{
			String json = JsonHelper.getInstance().writeValueAsString(sysPortletConfig);
			SysPortletConfig dtoSysPortletConfig =JsonHelper.getInstance().readValue(json, SysPortletConfig.class);
			dtolist.add(dtoSysPortletConfig);
		}
		responseMsg.setResponseBody(dtolist);
		return  responseMsg;
	}

	@POST
	@Path("/updateSysPortletConfigForIndex/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> updateSysPortletConfigForIndex(Map<String,String> map) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// Only the keys "id", "templet" and "portlet" are read from the body map; a missing key
		// passes null to the service, and any other keys are ignored.
		String id = map.get("id");
		String templet = map.get("templet");
		String portlet = map.get("portlet");
		sysPortletConfigService.updateSysPortletConfigForIndex(id,templet,portlet);
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}

	@POST
	@Path("/updateSysPortletConfig/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> updateSysPortletConfig(SysPortletConfig dtoSysPortletConfig) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		String json = JsonHelper.getInstance().writeValueAsString(dtoSysPortletConfig);
		// This single-argument overload takes an API DTO and converts it, whereas the overload
		// below parses raw JSON and takes appId and orgId from the path.
		ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig sysPortletConfig = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig.class);
		sysPortletConfigService.updateSysPortletConfig(sysPortletConfig);
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}
	@GET
	@Path("/getData/{appId}/{orgId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	public ResponseMsg<List<Map<String, Object>>> getData(@PathParam("appId") String appId,@PathParam("orgId")  String orgId) throws Exception {
		ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
		// The service result is returned as is, without any DTO conversion.
		responseMsg.setResponseBody(sysPortletConfigService.getData(appId,orgId));
		return  responseMsg;
	}
	@POST
	@Path("/insertSysPortletConfig/{appId}/{orgId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> insertSysPortletConfig(String json,@PathParam("appId") String appId,@PathParam("orgId") String orgId) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// The raw body is parsed straight into the domain type, with no API DTO step in between.
		ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig sysPortletConfig = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig.class);
		// appId and orgId are set after parsing, so the path values replace anything the body
		// carried for these two fields.
		sysPortletConfig.setSysApplicationId(appId);
		sysPortletConfig.setOrgIdentity(orgId);
		sysPortletConfigService.insertSysPortletConfig(sysPortletConfig);
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}
	@POST
	@Path("/updateSysPortletConfig/{appId}/{orgId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> updateSysPortletConfig(String json,@PathParam("appId") String appId,@PathParam("orgId") String orgId) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// This is the same parse-then-override sequence as insertSysPortletConfig, ending in an
		// update call instead of an insert.
		ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig sysPortletConfig = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig.class);
		sysPortletConfig.setSysApplicationId(appId);
		sysPortletConfig.setOrgIdentity(orgId);
		sysPortletConfigService.updateSysPortletConfig(sysPortletConfig);
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}

	@POST
	@Path("/deleteSysPortletConfigByIds/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> deleteSysPortletConfigByIds(Muti1Bean<String[]> bean) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// The ids travel as the first value of a Muti1Bean; the whole array is handed to the
		// service in one call.
		sysPortletConfigService.deleteSysPortletConfigByIds(bean.getDto1());
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}

	/**
	 * 查询当前用户的专业岗组织机构是否配置门户，判断是否有自定义权限
	 * @param userid
	 * @param appId
	 * @return
	 * @throws Exception
	 */
	@GET
	@Path("/judgeSysRoleByCurrentUser/{userId}/{appId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	public ResponseMsg<Boolean> judgeSysRoleByCurrentUser(@PathParam("userId") String userid,
			  @PathParam("appId") String appId) throws Exception {
		ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
		// The Boolean from the service becomes the body unchanged.
		responseMsg.setResponseBody(sysPortalService.judgeSysRoleByCurrentUser(userid,appId));
		return responseMsg;
	}

	/**
	 * 保存门户项信息
	 * @param bean
	 * @param appId
	 * @param orgId
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/insertOrUpdateSysPortletConfig/{appId}/{orgId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> insertOrUpdateSysPortletConfig(SysPortletConfig[] bean,@PathParam("appId") String appId,@PathParam("orgId") String orgId) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// Each array element is converted and saved by its own service call, in array order; an
		// empty array makes no calls and still returns "succes".
		for(SysPortletConfig dtoSysPortletConfig:bean)
		{
			String json = JsonHelper.getInstance().writeValueAsString(dtoSysPortletConfig);
			ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig sysPortletConfig = JsonHelper.getInstance().readValue(json, ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig.class);
			// An id exactly equal to "" selects insert, and any other value, null included,
			// selects update; for example [{id:""},{id:"42"}] inserts the first element and
			// updates the second.
			if("".equals(sysPortletConfig.getId())) {
				// Both branches stamp appId and orgId from the path before saving, so the body's
				// values for these fields never reach the service.
				sysPortletConfig.setSysApplicationId(appId);
				sysPortletConfig.setOrgIdentity(orgId);
				sysPortletConfigService.insertSysPortletConfig(sysPortletConfig);
			}else{
				sysPortletConfig.setSysApplicationId(appId);
				sysPortletConfig.setOrgIdentity(orgId);
				sysPortletConfigService.updateSysPortletConfig(sysPortletConfig);
			}
		}
		responseMsg.setResponseBody("succes");
		return  responseMsg;
	}

	/**
	 * 保存门户菜单信息
	 * @param bean
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/savePortletMenu/{portletId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> saveSysPortletMenu(Muti3Bean<String,String,String> bean,@PathParam("portletId")String id) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// The three Muti3Bean values are passed positionally, followed by the portletId path
		// value; the id the service returns becomes the body.
		String rid=sysPortletMenuService.saveMenu(bean.getDto1(),bean.getDto2(),bean.getDto3(),id);
		responseMsg.setResponseBody(rid);
		return  responseMsg;
	}
	/**
	 * 获取门户菜单信息
	 * @param configId
	 * @param level
	 * @param id
	 * @param code
	 * @return
	 * @throws Exception
	 */
	@GET
	@Path("/getPortletMenuByPid/{level}/{configId}/{pid}/{langugaCode}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<List<Map<String,Object>>> getSysPortletMenu(@PathParam("configId")String configId,
																   @PathParam("level")int level,
																   @PathParam("pid")String id,
																   @PathParam("langugaCode")String code) throws Exception {
		ResponseMsg<List<Map<String,Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
		// The arguments are bound by @PathParam name, so the template order (level before
		// configId) does not have to match the parameter order. The level segment must convert to
		// an int for the method to be invoked.
		List<Map<String,Object>> result=sysPortletMenuService.getPortletMenuByPid(level, configId,id,code);
		responseMsg.setResponseBody(result);
		return responseMsg;
	}
	/**
	 * 删除门户菜单信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/deletePortletMenu/{id}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<String> deleteSysPortletMenu(@PathParam("id")String id) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		sysPortletMenuService.deletePortletMenuByid(id);
		// This endpoint returns "s", not the "succes" used by the other delete endpoints.
		responseMsg.setResponseBody("s");
		return responseMsg;
	}
	/**
	 * 根据原菜单id，删除门户菜单配置
	 * @param menuId
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/deletePortletMenuByMenuId/{menuId}/v1")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public ResponseMsg<Void> deletePortletMenuByMenuId(@PathParam("menuId")String menuId) throws Exception {
		ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
		// No body is set, so success is shown only by the absence of an exception.
		sysPortletMenuService.deletePortletMenuByMenuId(menuId);
		return responseMsg;
	}
}
