/*
 * Exposes menu administration and lookup as JSON REST endpoints under
 * /api/platform6/sysmenu/SysMenu. Each handler builds a fresh ResponseMsg, hands its path
 * parameters or request body to SysMenuService, SysMenuTlService or SysMenuLoader, and puts what
 * comes back into the response body. The class keeps no state of its own besides those three
 * injected services. Requests that carry several values arrive as Muti2Bean, Muti3Bean or
 * Muti6Bean, whose getDto1..getDtoN positions map one to one onto the service's arguments. The two
 * insert endpoints first consult MenuCountChecker and refuse the insert when it reports false.
 */
package ixrano.platform6.modules.system.sysmenu.rest;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysmenu.dto.SysMenuVo;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti6Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuLoader;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuService;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuTlService;
import ixrano.platform6.modules.system.sysmenu.service.MenuCountChecker;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The handlers assign a raw new ResponseMsg() to generically typed variables, which would raise
 * unchecked-conversion warnings; this class-wide suppression silences them.
 */
@SuppressWarnings("unchecked")
@RestEasyController
@Path("/api/platform6/sysmenu/SysMenu")
public class SysMenuRest {
	/**
	 * Used only by reLoad.
	 */
	@Autowired
	private SysMenuLoader sysMenuLoader;

	/**
	 * Backs almost every endpoint; the class reads it but never reassigns it.
	 */
	@Autowired
	private SysMenuService menuService;

	/**
	 * Used only by the two translation endpoints, getAllMenuLanguageById and saveSysMenuTl.
	 */
	@Autowired
	private SysMenuTlService menuTlService;

	@GET
	@Path("/reLoad/v1")
	@Produces({ "application/json" })
	public ResponseMsg<Void> reLoad() throws Exception{
		// No body is set, so the caller learns of success only from the default ResponseMsg
		// fields; an exception from load propagates instead of being turned into an error code.
		ResponseMsg<Void> responseMsg = new ResponseMsg();
		sysMenuLoader.load();
		return responseMsg;
	}



	@GET
	@Path("/getSysMenuByParentId/{level}/{pid}/{appId}/{language}/{orgId}/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<TreeNode>> getSysMenuByParentId(@PathParam("level") int level, @PathParam("pid") String pid, @PathParam("appId") String appId,@PathParam("orgId") String orgId,@PathParam("language") String language) throws Exception {
		ResponseMsg<List<TreeNode>> responseMsg = new ResponseMsg();
		// Path parameters bind by name, so their order in the Java signature does not matter. The
		// service, however, takes them positionally as (level, appId, language, pid, orgId), which
		// differs from both the URL order and the signature order; keep this call in step with the
		// service signature.
		responseMsg.setResponseBody(this.menuService.getSysMenuByParentId(level, appId, language, pid,orgId));
		return responseMsg;
	}

	@GET
	@Path("/getSysMenuById/{id}/{appid}/{language}/v1")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	public ResponseMsg<Map<String, Object>> getSysMenuAllByIdFromDB(@PathParam("id") String menuId, @PathParam("appid") String appid, @PathParam("language") String language) throws Exception {
		ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg();
		// The arguments go in reverse of the URL order: language, then appid, then the id segment
		// bound to menuId.
		responseMsg.setResponseBody(this.menuService.getMenuById(language, appid, menuId));
		return responseMsg;
	}

	@POST
	@Path("/insertmenu/{language}/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<String> insertSysMenu(SysMenu sysMenu,@PathParam("language") String language) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg();
		// The check runs before anything is written. Its map must hold a Boolean under "cc" and
		// the message under "errMsg".
		Map<String,Object> ccMap = MenuCountChecker.checkMenuCount(true);
		// Unboxing throws NullPointerException if the map has no "cc" entry.
		boolean cc = (Boolean)ccMap.get("cc");
		String errMsg = (String)ccMap.get("errMsg");
		// On a refused check the response gets retCode "500" and the checker's message, and the
		// menu is not passed to the service.
		if(!cc){
			responseMsg.setRetCode("500");
			responseMsg.setErrorDesc(errMsg);
			return responseMsg;
		}
		this.menuService.insertSysMenu(sysMenu,language);
		// getId is read after insertSysMenu returns, so the body carries whatever id the object
		// holds once the service has finished with it.
		responseMsg.setResponseBody(sysMenu.getId());
		return responseMsg;
	}

	@POST
	@Path("/insertmenus/{language}/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<Integer> insertSysMenus(List<SysMenu> sysMenus,@PathParam("language") String language) throws Exception {
		ResponseMsg<Integer> responseMsg = new ResponseMsg();
		// The count check runs once for the whole batch, not once per item, so a single passing
		// check lets every item in the list through.
		Map<String, Object> ccMap = MenuCountChecker.checkMenuCount(true);
		boolean cc = (Boolean)ccMap.get("cc");
		String errMsg = (String)ccMap.get("errMsg");
		if(!cc){
			responseMsg.setRetCode("500");
			responseMsg.setErrorDesc(errMsg);
			return responseMsg;
		}
		// Items are inserted one at a time in list order. If one insert throws, the loop stops and
		// the exception propagates, and the items before it have already been handed to the
		// service. A null list throws NullPointerException here.
		for (SysMenu sysMenu : sysMenus){
			this.menuService.insertSysMenu(sysMenu, language);
		}
		// The body is the number of submitted items, for example 3 for a three-element list. An
		// empty list passes the check and returns 0.
		responseMsg.setResponseBody(sysMenus.size());
		return responseMsg;
	}

	/**
	 * 检验菜单编码是否已存在
	 * @param checkparam	parentId / code / id
	 * @return
	 */
	@POST
	@Path("/checkmenucode/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<Integer> checkSysMenuCode(Muti3Bean<String, String, String> checkparam) throws Exception {
		ResponseMsg<Integer> responseMsg = new ResponseMsg();
		// The three strings are forwarded positionally, and the service's integer is returned
		// unchanged; its meaning is decided by checkSysmeueCode.
		int code = this.menuService.checkSysmeueCode(checkparam.getDto1(), checkparam.getDto2(), checkparam.getDto3());
		responseMsg.setResponseBody(code);
		return responseMsg;
	}

	@POST
	@Path("/updatemenu/{language}/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<Void> updateSysMenu(SysMenu sysMenu ,@PathParam("language") String language) throws Exception {
		ResponseMsg<Void> responseMsg = new ResponseMsg();
		// The request body is bound to a SysMenu and passed on as is. No count check applies here,
		// unlike the insert endpoints.
		this.menuService.updateSysMenu(sysMenu,language);
		return responseMsg;
	}

	@POST
	@Path("/deletemenu/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<Void> deleteSysMenu(String[] ids) throws Exception {
		ResponseMsg<Void> responseMsg = new ResponseMsg();
		// Ids are deleted one per service call. An empty array does nothing and still returns an
		// empty success response. A null array throws NullPointerException, and a failure partway
		// leaves the earlier ids already deleted.
		for(String id :ids){
			this.menuService.deleteSysMenuById(id);
		}
		return responseMsg;
	}

	/**
	 * 递归获取目录信息
	 * @param parameter 参数（languageCode / applicationId / parentId / level / targetType / targetId）
	 * @return 目录信息列表
	 */
	@POST
	@Path("/recurgetSysMenuInfoByParentId/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<Map<String, Object>>> recurgetSysMenuInfoByParentId(Map<String, Object> parameter) {
		ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg();
		// Each value is looked up by key, so a missing key makes toString throw
		// NullPointerException. level is cast to Integer, so any other numeric type produced by
		// the JSON provider throws ClassCastException.
		responseMsg.setResponseBody(
				this.menuService.recurgetSysMenuInfoByParentId(
						parameter.get("languageCode").toString(),
						parameter.get("applicationId").toString(),
						parameter.get("parentId").toString(),
						(Integer)parameter.get("level"),
						parameter.get("targetType").toString(),
						parameter.get("targetId").toString()));
		return responseMsg;
	}

	/**
	 * 获取菜单国际化信息
	 *
	 * @param listVo    菜单集合
	 * @param languagecode   语言
	 * @return List<SysMenuVo>（list）
	 */
	@POST
	@Path("/getSysMenuAndMenuTl/{languagecode}/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<SysMenuVo>> getSysMenuAndMenuTl(Collection<SysMenuVo> listVo, @PathParam("languagecode") String languagecode) throws Exception {
		ResponseMsg<List<SysMenuVo>> responseMsg = new ResponseMsg();
		// The collection and the language code go to the service unchanged, and its list becomes
		// the body.
		responseMsg.setResponseBody(this.menuService.getSysMenuAndMenuTl(listVo,languagecode));
		return responseMsg;
	}

	/**
	 * 获取用户被分配具有权限的门户业务主体目录Id
	 *
	 * @param user  用户对象
	 * @return List<String> 返回被分配授权的目录ID<br>
	 */
	@POST
	@Path("/getAllocationPortalMenuIds/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<String>> getAllocationPortalMenuIds(SecurityUser user) throws Exception {
		ResponseMsg<List<String>> responseMsg = new ResponseMsg();
		// The bound SecurityUser from the request body is passed straight to the service.
		responseMsg.setResponseBody(this.menuService.getAllocationPortalMenuIds(user));
		return responseMsg;
	}


	/**
	 * 获取左侧菜单列表
	 *
	 * @param parameter	 参数
	 * @return List<SysMenuVo> （list）
	 */
	@POST
	@Path("/getLeftMenuList/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<SysMenuVo>> getLeftMenuList(Map<String, Object> parameter) throws Exception {
		ResponseMsg<List<SysMenuVo>> responseMsg = new ResponseMsg();
		// This endpoint and getRightMenuList share getSysMenuList and differ only in this flag:
		// true here, false there.
		responseMsg.setResponseBody(this.menuService.getSysMenuList(parameter, true));
		return responseMsg;
	}

	/**
	 * 获取右侧菜单列表
	 *
	 * @param parameter	 参数
	 * @return List<SysMenuVo> （list）
	 */
	@POST
	@Path("/getRightMenuList/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<SysMenuVo>> getRightMenuList(Map<String, Object> parameter) throws Exception {
		ResponseMsg<List<SysMenuVo>> responseMsg = new ResponseMsg();
		// Same parameter map as the left-menu endpoint, with the flag set to false.
		responseMsg.setResponseBody(this.menuService.getSysMenuList(parameter,false));
		return responseMsg;
	}

	/**
	 * <p>更新个人设置序号和移动目录</p>
	 *
	 * @param parameterbean 所需数据集
	 * [paramMap:待排序的资源列表，userId:待移动的用户Id]
	 * @return 	 处理结果
	 */
	@SuppressWarnings("all")
	@POST
	@Path("/setPersonalMenu/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<StringBuffer> setPersonalMenu(Muti2Bean<List<Map<String, Object>>, String> parameterbean) throws Exception {
		ResponseMsg<StringBuffer> responseMsg = new ResponseMsg();
		// dto1 is the list of entries to reorder or move, and dto2 is the user id.
		List<Map<String,Object>> paramMap = parameterbean.getDto1();
		// Calling toString on dto2 throws NullPointerException when no user id is sent.
		String userId = parameterbean.getDto2().toString();
		// The service's StringBuffer is returned as the body without being converted.
		responseMsg.setResponseBody(this.menuService.doSavePersonalMenu(paramMap, userId));
		return responseMsg;
	}

	/**
	 * 工作流检测-查询门户空间信息
	 *
	 * @param parameter 参数 <br/>
	 * businessId   业务ID<br/>
	 * user   用户<br/>
	 * languageCode   语言版本<br/>
	 * @return 门户空间以及目录以及模块<br/>
	 * 			 <MenuSpace appid="{应用Id}">
	 * 						<MenuTree text="目录名_{资源目录Id}_{菜单目录Id}_(不使用)">
	 * 								<children pid="{父目录Id}" order="{排序号}">门户模块Id</children>
	 * 								<children pid="{父目录Id}" order="{排序号}">门户目录Id</children>
	 * 						</MenuTree>
	 * 				</MenuSpace>
	 */
	@POST
	@Path("/getIndexElementVlign/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<String> getIndexElementVlign(Muti3Bean<String, SecurityUser, String> parameter) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg();
		// Following the documented order, dto1 is the business id, dto2 the user and dto3 the
		// language code, passed positionally.
		responseMsg.setResponseBody(this.menuService.getIndexElementVlign(parameter.getDto1(), parameter.getDto2(), parameter.getDto3()));
		return responseMsg;
	}

	/**
	 * 生成快捷检索索引目录全路径
	 *
	 * @param args 参数数组【args[0]:用户当前使用语言】
	 * @return XML字符串
	 */
	@POST
	@Path("/getQuickSearch/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<String> getQuickSearch(Muti2Bean<Locale, String> args) throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg();
		// dto1 is deserialized as a Locale and dto2 as a plain string; both are forwarded in that
		// order.
		responseMsg.setResponseBody(this.menuService.getQuickSearch(args.getDto1(), args.getDto2()));
		return responseMsg;
	}

	/**
	 * <p>获取当前父节点下，已授权和未授权的资源（菜单）项目</p>
	 * @param parameterbean 参数数组<br>
	 *                      0 resourceId 应用系统Id<br>
	 *                      1 targetId 资源所属对象Id<br>
	 *                      2 targetType 资源所属类型<br>
	 *                      3 language 语言<br>
	 *                      4 isGranted 是否保存授权<br>
	 *                      5 authMenuIds 用户明确授权记录<br>
	 * @return 返回已授权及未授权的菜单权限列表 <br>
	 * 			返回elementVO数组<br>
	 */
	@POST
	@Path("/getAllSubObjectInPermisson/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<SysMenuVo>> getAllSubObjectInPermisson(Muti6Bean<String,String,String,String,Boolean,Set<?>> parameterbean) throws Exception {
		ResponseMsg<List<SysMenuVo>> responseMsg = new ResponseMsg();
		// All six dto values go positionally into getAllSubObjectInPermisson, so the Muti6Bean
		// order must match the service's parameter order.
		responseMsg.setResponseBody( this.menuService.getAllSubObjectInPermisson(parameterbean.getDto1(), parameterbean.getDto2(), parameterbean.getDto3(), parameterbean.getDto4(), parameterbean.getDto5(), parameterbean.getDto6()));
		return responseMsg;
	}

	/**
	 * 根据机构获取关联的菜单权限列表
	 * @param parameterbean 参数数组<br>
	 *                      0 resourceId 应用系统Id<br>
	 *                      1 targetId 资源所属对象Id<br>
	 *                      2 targetType 资源所属类型<br>
	 *                      3 language 语言<br>
	 *                      4 isGranted 是否保存授权<br>
	 *                      5 authMenuIds 用户明确授权记录<br>
	 * @return 返回已授权及未授权的菜单权限列表 <br>
	 * 			返回elementVO数组<br>
	 */
	@POST
	@Path("/getAllSubObjectInPermissonByOrgId/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<SysMenuVo>> getAllSubObjectInPermissonByOrgId(Muti6Bean<String,String,String,String,Boolean,Set<?>> parameterbean) throws Exception {
		ResponseMsg<List<SysMenuVo>> responseMsg = new ResponseMsg();
		// This calls the same service method with the same six arguments as
		// getAllSubObjectInPermisson, so both paths return the same result for the same body.
		responseMsg.setResponseBody( this.menuService.getAllSubObjectInPermisson(parameterbean.getDto1(), parameterbean.getDto2(), parameterbean.getDto3(), parameterbean.getDto4(), parameterbean.getDto5(), parameterbean.getDto6()));
		return responseMsg;
	}

	/**
	 * 刷新主页菜单缓存
	 *
	 * @return 更新成功标识
	 */
	@GET
	@Path("/reloadHomePageMenuCache/v1")
	@Produces({"application/json"})
	public ResponseMsg<String> reloadHomePageMenuCache() throws Exception {
		ResponseMsg<String> responseMsg = new ResponseMsg();
		// The "success" body is set only after the reload returns; if it throws, the exception
		// propagates and no body is set.
		menuService.reloadHomePageMenuCache();
		responseMsg.setResponseBody("success");
		return responseMsg;
	}

	/**
	 * 获取菜单权限树节点
	 * @param map 参数map
	 * @return 树节点+路径
	 */
	@POST
	@Path("/getSearchTreeNode/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<Map<String,TreeNode>> getSearchTreeNode(Map<String, String> map) throws Exception {
		ResponseMsg<Map<String,TreeNode>> responseMsg = new ResponseMsg();
		// The map is created here and filled by the service through the out-parameter; if the
		// service adds nothing, the body is an empty map.
		Map<String,TreeNode> mapTree = new HashMap<>();
		// Missing keys in the request map reach the service as null arguments, not as errors.
		menuService.getSearchTreeNode(map.get("language"),map.get("appid"),map.get("searchText"),map.get("orgId"),mapTree);
		responseMsg.setResponseBody(mapTree);
		return responseMsg;
	}

	@POST
	@Path("/checkSysMenuUrl/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<Boolean> checkSysMenuUrl(String url) throws Exception{
		ResponseMsg<Boolean> responseMsg = new ResponseMsg();
		// The raw request body is bound to a single String and checked by the service; the boolean
		// it returns becomes the body.
		boolean flag = menuService.checkSysMenuUrl(url);
		responseMsg.setResponseBody(flag);
		return responseMsg;
	}

	@POST
	@Path("/getSysMenuIdByCode/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<String> getSysMenuIdByCode(Muti2Bean<String, String> muti) throws Exception{
		ResponseMsg<String> responseMsg = new ResponseMsg();
		// dto1 and dto2 are forwarded in order, and the id the service returns, possibly null,
		// becomes the body.
		String id = menuService.getSysMenuIdByCode(muti.getDto1(), muti.getDto2());
		responseMsg.setResponseBody(id);
		return responseMsg;
	}

	/**
	 * 获取所有已翻译的语言
	 *
	 * @return Collection
	 */
	@GET
	@Path("/getAllMenuLanguageById/{id}/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<Collection<Map<String,String>>> getAllMenuLanguageById(@PathParam("id") String menuId) throws Exception{
		ResponseMsg<Collection<Map<String, String>>> responseMsg = new ResponseMsg();
		// Delegates to the translation service instead of the menu service.
		responseMsg.setResponseBody(menuTlService.getAllMenuLanguageById(menuId));
		return responseMsg;
	}

	/**
	 * @param list 翻译数据
	 * @param menuId 菜单主键
	 * @param languageCode 语言code
	 * @return ret
	 * @throws Exception exception
	 * @see ixrano.platform6.modules.system.sysmenu.service.SysMenuTlService#saveSysMenuTl(java.util.List,
	 *      java.lang.String, java.lang.String)
	 */
	@POST
	@Path("/saveSysMenuTl/{pid}/{languageCode}/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<Map<String,String>> saveSysMenuTl(List<SysMenuTl> list, @PathParam("pid") String menuId,@PathParam("languageCode") String languageCode) throws Exception{
		ResponseMsg<Map<String,String>> responseMsg = new ResponseMsg();
		// The pid path segment is bound to menuId. The map returned by the translation service is
		// sent back unchanged.
		Map<String,String> name =menuTlService.saveSysMenuTl(list, menuId, languageCode);
		responseMsg.setResponseBody(name);
		return responseMsg;
	}

	/**
	 * 获取用户在当前应用下授权的业务主体目录<br/>
	 * @param userId     用户
	 * @param orgId      组织标识（查询参数 orgId）
	 * @param appId      应用系统ID
	 * @return List<SysMenuVo>     返回菜单数组<br>
	 */
	@GET
	@Path("/getOwnerMenus/{userId}/{languageCode}/{appId}/v1")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	public ResponseMsg<List<SysMenuVo>> getOwnerSysMenuById(@PathParam("userId") String userId, @PathParam("languageCode") String languageCode, @QueryParam("orgId") String orgId, @PathParam("appId") String appId) throws Exception{
		ResponseMsg<List<SysMenuVo>> responseMsg = new ResponseMsg();
		// Reuses the permission lookup with fixed arguments: appId, then orgId, then userId, then
		// languageCode, then the platform default granted flag, and null for the last set. orgId
		// comes from the query string, so it is null when the query parameter is absent.
		responseMsg.setResponseBody(menuService.getAllSubObjectInPermisson(appId,orgId,userId,languageCode,PlatformProperties.defaultPageAuthIsGranted(),null));
		return responseMsg;
	}
}
