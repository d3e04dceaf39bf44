/*
 * Exposes user-group operations as JAX-RS JSON endpoints under one base path. Each method unpacks
 * its request body, often a Muti1Bean to Muti4Bean wrapper whose positional dto1 to dto4 values
 * carry the arguments. It then passes those values to one of three injected collaborators and
 * wraps the outcome in a ResponseMsg. SysGroupService handles groups, membership and query
 * building, SysGroupTlService handles localized group rows, and SysGroupAPI serves the two GET
 * endpoints that return API-level group objects. The only state is the injected beans, and no
 * endpoint needs another to be called first.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.rest;

import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupTlService;
import ixrano.platform6.modules.system.sysorguser.sysgroup.vo.SysGroupVo;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

import java.util.Collection;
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

/**
 * <li>说明：用户组信息接口
 */
@RestEasyController
@Path("/api/platform6/sysorguser/SysGroup")
public class SysGroupRest {

	/**
	 * Backs the group, membership, paging and query-building endpoints; most methods in this class
	 * delegate here.
	 */
	@Autowired
	private SysGroupService sysGroupService;
	
	/**
	 * Backs the localized-group endpoints: update, insert, lookup and the delete by single ID or
	 * by comma-separated IDs.
	 */
	@Autowired
	private SysGroupTlService sysGroupTlService;

	/**
	 * Used only by the two GET endpoints, which return the API-package SysGroup type rather than
	 * this module's domain SysGroup.
	 */
	@Autowired
	private SysGroupAPI sysGroupAPI;
	/**
	 * 修改用户组国际化
	 * 
	 * @param sysGroupTl
	 *            用户组国际化对象
	 * @return responseMsg<String>返回值
	 */
	@POST
	@Path("/updateSysGroupTl/v1")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<String> updateSysGroupTl(SysGroupTl sysGroupTl) {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// The body is set to "ok" only after this call returns normally; an exception skips the
		// rest of the method.
		sysGroupTlService.updateSysGroupTl(sysGroupTl);
		responseMsg.setResponseBody("ok");
		return responseMsg;
	}

	/**
	 * 根据ID,查询用户组国际化信息
	 * 
	 * @param id
	 *            用户组国际化ID
	 * @return responseMsg<SysGroupTl> 用户组国际化信息
	 */
	@POST
	@Path("/getSysGroupTlById/v1")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<SysGroupTl> getSysGroupTlById(String id) {
		ResponseMsg<SysGroupTl> responseMsg = new ResponseMsg<SysGroupTl>();
		// Whatever the service returns, including null for an unknown ID, is passed to the caller
		// unchanged.
		SysGroupTl sysgroupTl = sysGroupTlService.getSysGroupTlById(id);
		responseMsg.setResponseBody(sysgroupTl);
		return responseMsg;
	}

	/**
	 * 添加用户组国际化信息
	 * 
	 * @param mb
	 *            多参数接口对象
	 * @return responseMsg<String>返回值
	 */
	@POST
	@Path("/insertSysGroupTl/v1")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<String> insertSysGroupTl(Muti1Bean<SysGroupTl> mb) {
		// The wrapper's first slot carries the entity; the other slots of a Muti1Bean are not
		// read.
		SysGroupTl sysGroupTl = (SysGroupTl)mb.getDto1();
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		sysGroupTlService.insertSysGroupTl(sysGroupTl);
		responseMsg.setResponseBody("ok");
		return responseMsg;
	}

	/**
	 * 根据用户组ID和语言代码，查询用户组国际化信息
	 * 
	 * @param map
	 *            Map<String, Object> 包含以下数据：sysGroupId 用户组ID,sysLanguageCode 语言代码
	 * @return responseMsg<SysGroupTl> 用户组国际化信息
	 */
	@POST
	@Path("/getSysGroupTlBySysGroupId/v1")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<SysGroupTl> getSysGroupTlBySysGroupId(Map<String, Object> map){
		// The JSON keys must match "sysGroupId" and "sysLanguageCode" exactly; a missing key
		// yields null, and a non-string value makes the cast throw ClassCastException.
		String sysGroupId = (String) map.get("sysGroupId");
		String sysLanguageCode = (String) map.get("sysLanguageCode");
		ResponseMsg<SysGroupTl> responseMsg = new ResponseMsg<SysGroupTl>();
		SysGroupTl sysgroupTl = sysGroupTlService.getSysGroupTlBySysGroupId(sysGroupId, sysLanguageCode);
		responseMsg.setResponseBody(sysgroupTl);
		return responseMsg;
	}

	/**
	 * 根据,分隔的ID件,批量删除用户组国际化信息
	 * 
	 * @param ids
	 *            ids以逗号分隔
	 * @return responseMsg<String>返回值
	 */
	@POST
	@Path("/deleteSysGroupTlAll/v1")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<String> deleteSysGroupTlAll(String ids) {
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		// The raw comma-separated string goes to the service as is; no splitting or trimming
		// happens here.
		sysGroupTlService.deleteSysGroupTlAll(ids);
		responseMsg.setResponseBody("ok");
		return responseMsg;
	}

	/**
	 * 根据父组ID查询该组下所有用户组信息
	 * 
	 * @param parentId
	 *            上级组织
	 * @return responseMsg<List<SysGroupTl>>返回值
	 */
	@POST
	@Path("/getSysGroupTlByParentId/v1") 
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<List<SysGroupTl>> getSysGroupTlByParentId(String parentId) {

		ResponseMsg<List<SysGroupTl>> responseMsg = new ResponseMsg<List<SysGroupTl>>();
		List<SysGroupTl> list = sysGroupTlService.getSysGroupTlByParentId(parentId);
		responseMsg.setResponseBody(list);
		return responseMsg;
	}

	/**
	 * 根据父组ID和语言查询用户组国际化信息
	 * 
	 * @param mb
	 *            上级组织, 语言
	 * @return responseMsg<SysGroupTl>返回值
	 */
	@POST
	@Path("/getSysGroupTlByParentId2/v1") 
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<SysGroupTl> getSysGroupTlByParentId(Muti2Bean<String, String> mb) {
		// Shares its Java name with the list-returning method above but is bound to the separate
		// "getSysGroupTlByParentId2" path. It takes dto1 as the parent ID and dto2 as the language
		// code and returns a single record.
		String parentId = (String)mb.getDto1();
		String languageCode = (String)mb.getDto2();
		ResponseMsg<SysGroupTl> responseMsg = new ResponseMsg<SysGroupTl>();
		SysGroupTl result = sysGroupTlService.getSysGroupTlByParentId(parentId, languageCode);
		responseMsg.setResponseBody(result);
		return responseMsg;
	}

	/**
	 * 根据GroupName查询用户组信息
	 * 
	 * @param mb
	 *            GroupName, session对象
	 * @return responseMsg<SysGroupTl>返回值
	 */
	@POST
	@Path("/getSysGroupTlByGroupName/v1") 
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<SysGroupTl> getSysGroupTlByGroupName(Muti2Bean<String, Map<String, Object>> mb) {
		String propertyValue = (String)mb.getDto1();
		Map<String, Object> sessionParam = (Map<String, Object>)mb.getDto2();
		ResponseMsg<SysGroupTl> responseMsg = new ResponseMsg<SysGroupTl>();
		// Unlike the other localized lookups, this one goes through SysGroupService, passing the
		// session map along with the group-name value.
		SysGroupTl groupTl = sysGroupService.getSysGroupTlByGroupName(propertyValue,sessionParam);
		responseMsg.setResponseBody(groupTl);
		return responseMsg;
	}
	
	/**
	 * 删除用户组用户信息
	 * 
	 * @param mb
	 *            用户集合, 用户组ID
	 */
	@POST
	@Path("/deleteUserGroupJSP/v1")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<String> deleteUserGroupJSP(Muti2Bean<List<SysUser>, String> mb) {
		// dto1 carries the users to remove and dto2 the group they are removed from; the service
		// call runs before any response is built.
		List<SysUser> sysUsers = (List<SysUser>)mb.getDto1();
		String sysGroupId =(String)mb.getDto2();
		sysGroupService.deleteUserGroupJSP(sysUsers,sysGroupId);
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		responseMsg.setResponseBody("ok");
		return responseMsg;
	}

	/**
	 * 更新用户组信息
	 * 
	 * @param mb
	 *            用户组VO集合, session对象
	 * @throws Exception
	 */
	@POST
	@Path("/insertOrUpdateSysGroupsJSP/v1")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<String> insertOrUpdateSysGroupsJSP(Muti2Bean<List<SysGroupVo>, Map<String, Object>> mb) throws Exception {
		// dto1 is declared as a List in the wrapper but is handled as a Collection, so any
		// collection the deserializer produces is accepted.
		Collection<SysGroupVo> sysGroupVos = (Collection<SysGroupVo>)mb.getDto1();
		Map<String, Object> sessionParam = (Map<String, Object>)mb.getDto2();
		sysGroupService.insertOrUpdateSysGroupsJSP(sysGroupVos, sessionParam);
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		responseMsg.setResponseBody("ok");
		return responseMsg;
	}

	/**
	 * 批量删除用户组
	 * 
	 * @param mb
	 *            用户组VO集合
	 * @throws Exception
	 */
	@POST
	@Path("/deleteSysGroupsJSP/v1")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ResponseMsg<String> deleteSysGroupsJSP(Muti1Bean<Collection<SysGroupVo>> mb) throws Exception {
		// Only dto1 is read; the service receives the whole collection of group VOs in one call.
		Collection<SysGroupVo> SysGroupVos = (Collection<SysGroupVo>)mb.getDto1();
		sysGroupService.deleteSysGroupsJSP(SysGroupVos);
		ResponseMsg<String> responseMsg = new ResponseMsg<String>();
		responseMsg.setResponseBody("ok");
		return responseMsg;
	}
	
	  /**
	   * 根据ID数组，批量删除机构组信息
	   * @param ids 用户组ID数组
	   * @return responseMsg<Void> 返回值
	   * @throws Exception
	   */
	  @POST
	  @Path("/deleteSysGroupsByIds/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Void> deleteSysLookupTypeByIds(String[] ids) throws Exception {
	    // A ResponseMsg<Void> carries no body, so success is signalled only by the absence of an
	    // error.
	    ResponseMsg<Void> responseMsg = new  ResponseMsg<Void>();
	    // The Java method and service names mention lookup types, but the path and the service
	    // object are the group ones.
	    sysGroupService.deleteSysLookupTypeByIds(ids);
	    return responseMsg;
	  }

	  /**
	   * 根据条件查询返回数据
	   * 
	   * @param mb 分页对象, 查询参数Map, 查询条件
	   * @throws Exception
	   */
	  @POST
	  @Path("/getListByCondition/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Page<Map<String, Object>>> getListByCondition(Muti3Bean<Page<Map<String, Object>>,Map<String, Object>, Map<String, Object>> mb) throws Exception {
	    Page<Map<String, Object>> page = (Page<Map<String, Object>>)mb.getDto1();
	    Map<String, Object> paramMap = (Map<String, Object>)mb.getDto2();
	    Map<String, Object> sessionMap =(Map<String, Object>)mb.getDto3();
	    ResponseMsg<Page<Map<String, Object>>> responseMsg = new  ResponseMsg<Page<Map<String, Object>>>();
	    // The service's return value is ignored. The response body is the same page object the
	    // client sent, so results reach the caller only through the service filling that object in
	    // place.
	    sysGroupService.getListByCondition(page, paramMap, sessionMap);
	    responseMsg.setResponseBody(page);
	    return responseMsg;
	  }

	  /**
	   * 根据用户组ID查询用户组用户数据
	   * 
	   * @param map (Paging<SysUser> page,Map<String, Object>)
	   * @return responseMsg<Paging<SysUser>> 用户组用户分页数据
	   */
	  @POST
	  @Path("/getSysUserListByGroupIdAndPage/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Paging<SysUser>> getSysUserListByGroupIdAndPage(Muti2Bean<Paging<SysUser>, Map<String, Object>> map) {
	    Paging<SysUser> page= (Paging<SysUser>)map.getDto1();
	    Map<String, Object> parameter =(Map<String, Object>)map.getDto2();
	    ResponseMsg<Paging<SysUser>> responseMsg = new ResponseMsg<Paging<SysUser>>();
	    // Unlike getListByCondition, the body here is the service's returned Paging, not the
	    // object that was passed in.
	    responseMsg.setResponseBody(sysGroupService.getSysUserListByGroupIdAndPage(page, parameter));
	    return responseMsg;
	  }

	  /**
	   * 批量加入用户组
	   * 
	   * @param mb  用户集合, 用户组ID
	   */
	  @POST
	  @Path("/insertUserGroup/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<String> insertUserGroup(Muti2Bean<List<SysUser>, String> mb) {
		  Collection<SysUser> sysUsers = (Collection<SysUser>)mb.getDto1();
		  String sysGroupId = (String)mb.getDto2();
	    ResponseMsg<String> responseMsg = new ResponseMsg<String>();
	    // The body is the service's String result rather than a fixed "ok".
	    responseMsg.setResponseBody(sysGroupService.insertUserGroup(sysUsers,sysGroupId));
	    return responseMsg;
	  }

	  /**
	   * 根据查询对象，计算满足条件的记录总条数
	   * 
	   * @param bean  hql语句, 查询条件（key字段名称，value查询值）, 查询条件（key字段名称，value（and,or,like,in））
	   * @throws Exception
	   */
	  @POST
	  @Path("/getTotalCountRecord/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Long> getTotalCountRecord(Muti3Bean<String, HashMap<String, Object>, HashMap<String, String>> bean) throws Exception {
	    ResponseMsg<Long> responseMsg=new ResponseMsg<Long>();
	    // The three slots are passed through positionally, so their order in the JSON body must
	    // match the service signature: dto2 holds values and dto3 holds operators keyed by the
	    // same field names.
	    responseMsg.setResponseBody(sysGroupService.getTotalCountRecord(bean.getDto1(), bean.getDto2(), bean.getDto3()));
	    return responseMsg;
	  }


	  /**
	   * 根据查询对象查询用户组信息
	   * 
	   * @param bean  分页对象, 查询sql语句, 查询参数Map（key字段名称，value查询值）, 字段类型映射Map
	   * @throws Exception
	   */
	  @POST
	  @Path("/getGroupInfoBySQL/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<List<Object[]>> getGroupInfoBySQL(Muti4Bean<Paging<SysGroupVo>, String, HashMap<String, Object>, HashMap<String, Class>> bean) throws Exception {
	    ResponseMsg<List<Object[]>> responseMsg=new ResponseMsg<List<Object[]>>();
	    // dto4 maps column aliases to Java classes. The result is a list of raw Object rows, one
	    // array per row, in the column order of the SQL in dto2.
	    responseMsg.setResponseBody(sysGroupService.getGroupInfoBySQL(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4()));
	    return responseMsg;
	  }

	  /**
	   * 将查询条件构造成查询语句
	   * 
	   * @param bean  hql语句, 查询参数Map（key字段名称，value查询值）, 查询条件（key字段名称，value（and,or,like,in））
	   * @throws Exception
	   */
	  @POST
	  @Path("/buildSqlByCondition/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<String> buildSqlByCondition(Muti3Bean<String, Map<String, Object>, HashMap<String, Object>> bean) throws Exception {
	    ResponseMsg<String> responseMsg=new ResponseMsg<String>();
	    // Only the built query text is returned; nothing is executed here.
	    responseMsg.setResponseBody(sysGroupService.buildSqlByCondition(bean.getDto1(), bean.getDto2(), bean.getDto3()));
	    return responseMsg;
	  }

	  /**
	   * 保存用户组实体
	   * 
	   * @param mb SysGroup实体
	   */
	  @POST
	  @Path("/insertSysGroup/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Void> insertSysGroup(Muti1Bean<SysGroup> mb) throws Exception {
		  SysGroup sysGroup = (SysGroup)mb.getDto1();
		  ResponseMsg<Void> responseMsg=new ResponseMsg<Void>();
		  // No body is returned, so any ID generated while saving is not sent back to the caller.
		  sysGroupService.insertSysGroup(sysGroup);
	    return responseMsg;
	  }

	  /**
	   * 根据用户ID，将用户和用户组关联表，插入到表中
	   * 
	   * @param bean  用户ID, 用户组ID
	   * @throws Exception
	   */
	  @POST
	  @Path("/insertUserGroupByIDs/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Void> insertUserGroupByIDs(Muti2Bean<String, String> bean) throws Exception {
	    ResponseMsg<Void> responseMsg=new ResponseMsg<Void>();
	    // dto1 is a single user ID and dto2 the group ID; for several users see the batch endpoint
	    // below.
	    sysGroupService.insertUserGroupByIDs(bean.getDto1(),bean.getDto2());
	    return responseMsg;
	  }

	  /**
	   * 根据用户ID列表，将用户和用户组关联表，插入到表中
	   * 
	   * @param bean  用户ID列表, 用户组ID
	   * @throws Exception
	   */
	  @POST
	  @Path("/insertUserGroupByIDs/batch/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Void> insertUserGroupByIDsBatch(Muti2Bean<List<String>, String> bean) throws Exception {
	    ResponseMsg<Void> responseMsg=new ResponseMsg<Void>();
	    
	    // The group ID is read once and reused for every user in the list.
	    String groupId = (String)bean.getDto2();
	    // Each user ID triggers its own service call, so ["u1","u2"] with group "g1" runs two
	    // inserts. An empty list does nothing and returns success, while a null dto1 makes the
	    // loop throw NullPointerException.
	    for(String userid : bean.getDto1()){
	        sysGroupService.insertUserGroupByIDs(userid,groupId);
	    }
	    
	    return responseMsg;
	  }

	  /**
	   * 根据用户ID，将用户和用户组关联表中的用户删除
	   * 
	   * @param mb   用户ID, 用户组ID
	   * @throws Exception
	   */
	  @POST
	  @Path("/deleteUserGroupByPersonalGroupId/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Void> deleteUserGroupByPersonalGroupId(Muti2Bean<String, String> mb) throws Exception {
	    ResponseMsg<Void> responseMsg=new ResponseMsg<Void>();
	    // dto1 is the user ID and dto2 the group ID, in the same order as insertUserGroupByIDs.
	    sysGroupService.deleteUserGroupByPersonalGroupId(mb.getDto1(),mb.getDto2());
	    return responseMsg;
	  }

	  /**
	   * 用户组国际化信息表删除信息
	   * 
	   * @param id  ID
	   * @throws Exception
	   */
	  @POST
	  @Path("/deleteTlById/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Void> deleteTlById(String id) throws Exception {
			ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
			// The ID comes as a bare JSON string body rather than a wrapper bean.
			sysGroupTlService.deleteSysGroupTlById(id);
			return responseMsg;
	  }

	  /**
	   * 根据ID删除用户组
	   * 
	   * @param mb  用户组ID
	   * @throws Exception
	   */
	  @POST
	  @Path("/deleteById/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Void> deleteById(Muti1Bean<String> mb) throws Exception {
		// Unlike deleteTlById, the ID arrives wrapped in a Muti1Bean's first slot.
		String id = (String)mb.getDto1();
	    ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
	    sysGroupService.deleteSysGroupById(id);
	    return responseMsg;
	  }
	  /**
	   * 查询不在指定用户组中的用户
	   * 
	   * @param groupId 执行排除的用户组ID
	   * @param mutiBean 用户表分页对象, 查询参数对象
	   * @return Paging<SysUser>  返回用户表分页对象
	   */
	  @POST
	  @Path("/getSysUserListExcludeGroupId/{exclude_groupId}/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  @Consumes(MediaType.APPLICATION_JSON)
	  public ResponseMsg<Paging<SysUser>> getSysUserListExcludeGroupId(@PathParam("exclude_groupId") String groupId,Muti3Bean<Paging<SysUser>, Map<String, Object>,Void> mutiBean) throws Exception {
		  // The excluded group ID comes from the URL path, not the body; the wrapper's third slot
		  // is typed Void and never read.
		  Paging<SysUser> page = (Paging<SysUser>)mutiBean.getDto1();
		  Map<String, Object> parameter = (Map<String, Object>) mutiBean.getDto2();
		  ResponseMsg<Paging<SysUser>> responseMsg = new ResponseMsg<Paging<SysUser>>();
		  // page is replaced by the service's result, so the returned object need not be the one
		  // deserialized from the request.
		  page = sysGroupService.getSysUserListExcludeGroupId(page, parameter, groupId);
		  responseMsg.setResponseBody(page);
		  return responseMsg;
	  }
	  
	  /**
	   * 获取所有用户组信息
	   * 
	   * @return 用户组信息列表
	   * @throws Exception
	   */
	  @GET
	  @Path("/getAllGroups/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  public ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysGroup>> getAllList() throws Exception {
	    ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysGroup>> responseMsg = new ResponseMsg<List<ixrano.platform6.api.sysuser.dto.SysGroup>>();
		  // One call fetches every group, then each group costs one extra name lookup. Three
		  // groups mean four calls to SysGroupAPI.
		  List<ixrano.platform6.api.sysuser.dto.SysGroup> groups = sysGroupAPI.getAllSysGroupList();
		  for(ixrano.platform6.api.sysuser.dto.SysGroup group : groups){
			  // Each group's name is overwritten with its name for the "zh_CN" language code,
			  // whatever name the list call returned.
			  group.setGroupName(sysGroupAPI.getSysGroupNameBySysGroupId(group.getId(),"zh_CN"));
		  }
	    responseMsg.setResponseBody(groups);
	    return responseMsg;
	  }


	  /**
	   * 根据用户组ID获取用户组信息
	   * 
	   * @param grouId  用户组ID
	   * @return 用户组对象
	   * @throws Exception
	   */
	  @GET
	  @Path("/getGroupById/{groupId}/v1")
	  @Produces(MediaType.APPLICATION_JSON)
	  public ResponseMsg<ixrano.platform6.api.sysuser.dto.SysGroup> getUserById(@PathParam("groupId") String grouId) throws Exception {
	    ResponseMsg<ixrano.platform6.api.sysuser.dto.SysGroup> responseMsg = new ResponseMsg<ixrano.platform6.api.sysuser.dto.SysGroup>();
		  ixrano.platform6.api.sysuser.dto.SysGroup group = sysGroupAPI.getSysGroupBySysGroupId(grouId);
		  // An unknown ID gives a null group, which skips the name lookup and is returned as a
		  // null body rather than an error.
		  if(group!=null){
			  // As in getAllList, the name is replaced with the "zh_CN" name looked up by the
			  // group's own ID.
			  group.setGroupName(sysGroupAPI.getSysGroupNameBySysGroupId(group.getId(),"zh_CN"));
		  }
	    responseMsg.setResponseBody(group);
	    return responseMsg;
	  }
}
