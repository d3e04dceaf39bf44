/*
 * Manages groups, their per-language rows and user membership of groups, using Hibernate DAOs,
 * JDBC and the membership service. Group writes go through insertSysGroup, updateSysGroup and
 * deleteSysGroup. Each of these calls the optional SysGroupUserEvent listeners before and after
 * the DAO write and records an operation log. The JSP-facing save first checks that group names
 * are unique in the session language, then creates or updates the group row and its language row,
 * and writes the generated IDs back onto the incoming view objects. The query builders read
 * conditions from parameter keys shaped as prefix_OPERATOR_property, and each property name is
 * checked by checkPropertyName before it enters the query text.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.service.impl;

import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.OperatorFilter;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysgroup.dao.SysGroupDao;
import ixrano.platform6.modules.system.sysorguser.sysgroup.dao.SysGroupTlDao;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupTlService;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupUserEvent;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysUserGroupService;
import ixrano.platform6.modules.system.sysorguser.sysgroup.vo.SysGroupVo;
import ixrano.platform6.modules.system.sysorguser.sysuser.dao.SysUserDao;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserGroup;
import ixrano.platform6.modules.system.sysorguser.sysuser.service.SysUserDeptPositionService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.common.util.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * SysGroupService Impl实现
 *
 * @Title: SysGroupServiceImpl.java
 */
@Service
public class SysGroupServiceImpl  implements SysGroupService {

	/**
	* <p>Title: sysUserDao</p>
	* <p>Description: 人员配置接口</p>
	*/
	@Autowired(required = true)
	private SysUserDao sysUserDao;

	/**
	* <p>Title: sysGroupDao</p>
	* <p>Description: 群组配置对象</p>
	*/
	@Autowired(required = true)
	private SysGroupDao sysGroupDao;

	/**
	* <p>Title: sysGroupTlDao</p>
	* <p>Description: 群组多语言配置对象</p>
	*/
	@Autowired
	private SysGroupTlDao sysGroupTlDao;

	/**
	* <p>Title: sysGroupTlService</p>
	* <p>Description: 群组多语言处理服务类</p>
	*/
	@Autowired(required = true)
	private SysGroupTlService sysGroupTlService;

	/**
	* <p>Title: sysGroupUserEvents</p>
	* <p>Description: 描述用户模块事件绑定接口服务类</p>
	*/
	@Autowired(required = false)
	private List<SysGroupUserEvent> sysGroupUserEvents;

	/**
	 * Used by getListByCondition to replace an owner user ID with that user's name.
	 */
	@Autowired
	private SysUserAPI sysUserAPI;

	/**
	 * Used only by validateLevelCode, for its positional count query.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Runs the paged and named-parameter SQL queries in getListByCondition.
	 */
	@Autowired
	private JdbcIxrano jdbcIxrano;

	/**
	 * Inserts membership rows and deletes them by a raw WHERE clause built in this class.
	 */
	@Autowired
	private SysUserGroupService sysUserGroupService;

	/**
	 * Supplies department code and name for each user returned by getSysUserListExcludeGroupId.
	 */
	@Autowired(required = true)
	private SysUserDeptPositionService sysUserDeptPositionService;

	/*
	* <p>Title: getSysGroupById</p>
	* <p>Description: 根据主键ID获取群组权限对象</p>
	* @param id
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getSysGroupById(String)
	*/
	@Override
	public SysGroup getSysGroupById(String id) {
		// insertUserGroup treats a null result from this lookup as a group that no longer exists.
		SysGroup sysGroup =   sysGroupDao.findUniqueBy("id", id);
		return sysGroup;
	}

	/*
	* <p>Title: insertSysGroup</p>
	* <p>Description: 插入群组权限对象</p>
	* @param sysGroup
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#insertSysGroup(SysGroup)
	*/
	@Override
	public void insertSysGroup(SysGroup sysGroup) {
		// The listener list is injected with required = false, so it can be null when no
		// SysGroupUserEvent bean exists, and every hook loop checks for that. Before-insert
		// listeners run ahead of logging and saving, so any change they make to the entity is what
		// gets stored.
		if (null != sysGroupUserEvents) {
			for (SysGroupUserEvent beforeInsertEvent : sysGroupUserEvents) {
				beforeInsertEvent.beforeInsertSysGroup(sysGroup);
			}
		}
		// The previous state is passed as null because an insert has no earlier version.
		SysLogUtil.log(sysGroup, null, PlatformConstant.OpType.insert, PlatformConstant.OpResult.success);
		sysGroupDao.save(sysGroup);
		// After-insert listeners receive the same instance that was just saved.
		if (null != sysGroupUserEvents) {
			for (SysGroupUserEvent afterInsertEvent : sysGroupUserEvents) {
				afterInsertEvent.afterInsertSysGroup(sysGroup);
			}
		}

	}

	/*
	* <p>Title: insertOrUpdateSysGroupsJSP</p>
	* <p>Description: 插入或者更新群组信息(JSP端)</p>
	* @param SysGroupVos
	* @param sessionParam
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#insertOrUpdateSysGroupsJSP(Collection<SysGroupVo>, Map<String,Object>)
	*/
	@Override
	public void insertOrUpdateSysGroupsJSP(Collection<SysGroupVo> SysGroupVos, Map<String, Object> sessionParam) throws Exception {
		// A null collection fails at once with IllegalArgumentException. Name uniqueness is
		// checked for the whole batch before any row is written, so a duplicate name stops the
		// batch with ForbiddenDelException before this method writes anything.
		Assert.notNull(SysGroupVos, "没有可供新增或修改的对象！");
		String msg = validateLevelCode(SysGroupVos, sessionParam);
		// validateLevelCode returns an empty string on success, and anything else is the message
		// to show.
		if (!"".equals(msg)){
			throw new ForbiddenDelException(msg);
		}
		for (SysGroupVo sysGroupVo : SysGroupVos) {
			// A null or empty ID marks a new group, and anything else is treated as an update of
			// an existing row.
			if (StringHelper.isEmpty(sysGroupVo.getId())) {
				// 新增
				// 新增群组信息到 sys_group
				SysGroup sysGroup_a = new SysGroup();
				PojoUtil.copyProperties(sysGroup_a, sysGroupVo);
				// One generated ID serves as the group's key and as the foreign key on its
				// language row.
				String groupId = ComUtil.getId();
				sysGroup_a.setId(groupId);
				// orgId and orgIdentity both take the session's currentOrgId. getListByCondition
				// filters on org_identity, so the new group appears in that organisation's list.
				sysGroup_a.setOrgId((String) sessionParam.get("currentOrgId"));
				sysGroup_a.setOrgIdentity((String) sessionParam.get("currentOrgId"));
				insertSysGroup(sysGroup_a);

				// The generated keys are written back onto the view object so the caller can see
				// what was persisted.
				sysGroupVo.setId(groupId);
				sysGroupVo.setOrgId((String) sessionParam.get("currentOrgId"));

				// 新增群组信息到 sys_group_tl
				SysGroupTl sysGroupTl_a = new SysGroupTl();
				// The copy also brings over the view object's id, which is now the group ID, so
				// the language row's own ID has to be set after the copy.
				PojoUtil.copyProperties(sysGroupTl_a, sysGroupVo);
				String sysGroupTlId = ComUtil.getId();
				sysGroupTl_a.setId(sysGroupTlId);
				sysGroupTl_a.setSysGroupId(groupId);
				sysGroupTl_a.setSysLanguageCode((String) sessionParam.get("currentLanguageCode"));
				// The language row's version comes from groupTlVersion, which is separate from the
				// group's own version.
				sysGroupTl_a.setVersion(sysGroupVo.getGroupTlVersion());
				sysGroupTlService.insertSysGroupTl(sysGroupTl_a);

				// The caller gets back the language code and language-row ID that were actually
				// used.
				sysGroupVo.setSysLanguageCode((String) sessionParam.get("currentLanguageCode"));
				sysGroupVo.setSysGroupTlId(sysGroupTlId);
			} else {
				// 修改
				// 修改群组信息到 sys_group
				SysGroup sysGroup = (SysGroup) sysGroupDao.getSession().get(SysGroup.class, sysGroupVo.getId());
				PojoUtil.copyProperties(sysGroup, sysGroupVo);
				// When the submitted type is "0", the owner field is cleared before saving.
				if (sysGroupVo.getType().equals("0")) {
					sysGroup.setBelongTo(null);
				}
                // orgIdentity is set again to the session organisation on every update.
                sysGroup.setOrgIdentity((String) sessionParam.get("currentOrgId"));

				// updateSysGroup detaches this instance and applies its values to a freshly loaded
				// copy.
				updateSysGroup(sysGroup);

				// 修改群组信息到 sys_group_tl
				if (StringHelper.isEmpty(sysGroupVo.getSysGroupTlId())) {
					SysGroupTl sysGroupTl_n = new SysGroupTl();
					PojoUtil.copyProperties(sysGroupTl_n, sysGroupVo);
					String sysGroupTlId = ComUtil.getId();
					sysGroupTl_n.setId(sysGroupTlId);
					sysGroupTl_n.setSysGroupId(sysGroupVo.getId());
					sysGroupTl_n.setSysLanguageCode((String) sessionParam.get("currentLanguageCode"));
					sysGroupTl_n.setVersion(sysGroupVo.getGroupTlVersion());
					sysGroupTlService.insertSysGroupTl(sysGroupTl_n);
					sysGroupVo.setSysLanguageCode((String) sessionParam.get("currentLanguageCode"));
					sysGroupVo.setSysGroupTlId(sysGroupTlId);
					continue;
				}
				// The view object's id is the group ID, and copyProperties puts it onto the
				// language row. The next lines restore the row's own ID and its group link after
				// the copy.
				SysGroupTl sysGroupTl_u = (SysGroupTl) sysGroupDao.getSession().get(SysGroupTl.class, sysGroupVo.getSysGroupTlId());
				PojoUtil.copyProperties(sysGroupTl_u, sysGroupVo);
				sysGroupTl_u.setId(sysGroupVo.getSysGroupTlId());
				sysGroupTl_u.setSysGroupId(sysGroupVo.getId());
				sysGroupTl_u.setVersion(sysGroupVo.getGroupTlVersion());
				sysGroupTlService.updateSysGroupTl(sysGroupTl_u);
			}
		}
	}
	/**
	 * For each view object, counts groups in the session language whose language row has the same
	 * name. If the object has an ID, that group is left out, so saving a group under its current
	 * name passes. Example: {id:"g1", groupName:"Sales"} checks only groups other than g1, and a
	 * count of 1 returns the duplicate message at once.
	 */
	private String validateLevelCode( Collection<SysGroupVo> SysGroupVos, Map<String, Object> sessionParam) {
		// The session map must contain currentLanguageCode. A missing key fails here with
		// NullPointerException.
		String currentLanguageCode = sessionParam.get("currentLanguageCode").toString();
		Integer count = 0;
		for (SysGroupVo sysGroupVo : SysGroupVos) {
			String sql = new StringBuilder()
					.append("select count(1) from sys_group t,sys_group_tl tl where t.id = tl.sys_group_id and tl.sys_language_code = ? ")
					.append("and tl.group_name = ? ").toString();
			List<Object> args = new ArrayList<Object>();
			args.add(currentLanguageCode);
			args.add(sysGroupVo.getGroupName());
			if (!StringUtils.isEmpty(sysGroupVo.getId())) {
				// The base SQL ends with a space, so the extra condition can be appended directly.
				// Its argument is added last to match placeholder order: language, name, then id.
				sql = sql + "and t.id <> ?";
				args.add(sysGroupVo.getId());
			}
			// Arguments bind by position in the order they were added to args.
			count = jdbcTemplate.queryForObject(sql, Integer.class, args.toArray());
			if (count > 0) {
				return "群组名称【" + sysGroupVo.getGroupName() + "】重复，请检查修改后再进行保存!";
			}
		}
		return "";
	}
	/*
	* <p>Title: updateSysGroup</p>
	* <p>Description: 更新群组信息</p>
	* @param sysGroup
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#updateSysGroup(SysGroup)
	*/
	@Override
	public void updateSysGroup(SysGroup sysGroup) {
		// Before-update listeners receive the submitted instance, not the reloaded one.
		if (null != sysGroupUserEvents) {
			for (SysGroupUserEvent beforeUpdateEvent : sysGroupUserEvents) {
				beforeUpdateEvent.beforeUpdateSysGroup(sysGroup);
			}
		}
		// Evicting detaches the submitted instance, so the following get loads a separate object.
		// That object serves as the previous state for the log and then receives the submitted
		// values before it is updated.
		sysGroupDao.evict(sysGroup);
		SysGroup oldObj = sysGroupDao.get(sysGroup.getId());
		SysLogUtil.log(sysGroup, oldObj, PlatformConstant.OpType.update, PlatformConstant.OpResult.success);
		PojoUtil.copyProperties(oldObj, sysGroup,true);
		sysGroupDao.update(oldObj);

		// After-update listeners receive the submitted instance, not the object that was actually
		// passed to update.
		if (null != sysGroupUserEvents) {
			for (SysGroupUserEvent afterUpdateEvent : sysGroupUserEvents) {
				afterUpdateEvent.afterUpdateSysGroup(sysGroup);
			}
		}
	}

	/*
	* <p>Title: deleteSysGroupsJSP</p>
	* <p>Description: 根据对象删除群组信息(JSP端)</p>
	* @param SysGroupVos
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#deleteSysGroupsJSP(Collection<SysGroupVo>)
	*/
	@Override
	public void deleteSysGroupsJSP(Collection<SysGroupVo> SysGroupVos) {
		// View objects with an empty ID are skipped. Each group is deleted through
		// deleteSysGroupById, so listeners and logging run for it.
		Assert.notNull(SysGroupVos, "没有可删除对象");
		// 根据SysGroupVos中的ID进行删除，先删除群组多语言表，再删除群组表
		for (SysGroupVo sysGroupVo : SysGroupVos) {
			if (!org.springframework.util.StringUtils.isEmpty(sysGroupVo.getId())) {
				sysGroupTlService.deleteSysGroupTlBySysGroupId(sysGroupVo
						.getId());
				deleteSysGroupById(sysGroupVo.getId());
			}
		}

	}

	/*
	* <p>Title: deleteSysGroup</p>
	* <p>Description: 根据群组信息删除</p>
	* @param sysGroup
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#deleteSysGroup(SysGroup)
	*/
	@Override
	public void deleteSysGroup(SysGroup sysGroup) {
		// Same optional-listener pattern as insert: the hooks run before the log and the delete.
		if (null != sysGroupUserEvents) {
			for (SysGroupUserEvent beforeDeleteEvent : sysGroupUserEvents) {
				beforeDeleteEvent.beforeDeleteSysGroup(sysGroup);
			}
		}
		// The entity is logged while it still exists, with no previous state passed.
		SysLogUtil.log(sysGroup, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
		sysGroupDao.delete(sysGroup);

		if (null != sysGroupUserEvents) {
			for (SysGroupUserEvent afterDeleteEvent : sysGroupUserEvents) {
				afterDeleteEvent.afterDeleteSysGroup(sysGroup);
			}
		}

	}

	/*
	* <p>Title: deleteSysGroupById</p>
	* <p>Description: 根据主键ID删除群组信息</p>
	* @param id
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#deleteSysGroupById(String)
	*/
	@Override
	public void deleteSysGroupById(String id) {
		// Session.get returns null for an unknown ID, and that value is passed on to
		// deleteSysGroup as is.
		SysGroup sysGroup = (SysGroup) sysGroupDao.getSession().get(SysGroup.class, id);
		deleteSysGroup(sysGroup);

	}

	/*
	* <p>Title: deleteSysLookupTypeByIds</p>
	* <p>Description: 根据主键KeyID批量删除群组信息</p>
	* @param ids
	* @throws DaoException
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#deleteSysLookupTypeByIds(String[])
	*/
	@Override
	public void deleteSysLookupTypeByIds(String[] ids) throws DaoException {
		// Deletes groups one ID at a time through deleteSysGroupById. Unlike deleteSysGroupsJSP,
		// it does not remove language rows first.
		for (String id : ids) {
			deleteSysGroupById(id);
		}
	}

	/*
	* <p>Title: getAllList</p>
	* <p>Description: 获取所有的群组信息</p>
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getAllList()
	*/
	@Override
	public List<SysGroup> getAllList() {
		return sysGroupDao.getAll();
	}

	/*
	* <p>Title: getSysGroupByResourceIdFromAccesscontrol</p>
	* <p>Description: 根据资源ID提取所有权限控制集合</p>
	* @param resourceId
	* @param applicationID
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getSysGroupByResourceIdFromAccesscontrol(String, String)
	*/
	@Override
	public List<SysGroup> getSysGroupByResourceIdFromAccesscontrol(String resourceId, String applicationID) {
		return sysGroupDao.getSysGroupByResourceIdFromAccesscontrol(resourceId, applicationID);
	}

	/*
	* <p>Title: getPageList</p>
	* <p>Description: 分页获取群组信息</p>
	* @param page
	* @param parameter
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getPageList(ixrano.platform6.core.dao.Paging, Map<String,Object>)
	*/
	@Override
	public Paging<SysGroup> getPageList(Paging<SysGroup> page, Map<String, Object> parameter) {
		// PropertyFilter turns the parameter map into filter objects according to its own key
		// convention, and the DAO applies them to the paged query.
		List<PropertyFilter> filters = PropertyFilter.buildFromParameterMap(parameter);
		return sysGroupDao.findPage(page, filters);
	}

	/*
	* <p>Title: getListByCondition</p>
	* <p>Description: 分页获取群组信息</p>
	* @param page
	* @param param
	* @param sessionMap
	* @throws Exception
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getListByCondition(ixrano.platform6.core.jdbc.Page, Map<String,Object>, Map<String,Object>)
	*/
	@Override
	public void getListByCondition(Page<Map<String, Object>> page, Map<String, Object> param, Map<String, Object> sessionMap) throws Exception {
			// Fills the page in place. With exactly one parameter, that entry must be
			// languageCode, because the per-group language query binds it. All groups of the
			// session organisation are listed, and each one's language row is fetched separately.
			// Otherwise a join query is built with optional name and valid-flag filters.
			StringBuffer sql = new StringBuffer();
			if (param.size() == 1) {
				sql = sql.append("select t.id,t.ORG_ID,t.ORDER_BY,t.TYPE,t.BELONG_TO,t.VALID_FLAG from sys_group t where t.org_identity = '"+sessionMap.get("currentOrgId").toString()+"' order by t.ORDER_BY asc");
				// The first query pages only sys_group rows, and language text is added row by row
				// below.
				jdbcIxrano.getDatesByPageForMapJava(page, sql.toString(), null, "t");
				Collection<Map<String, Object>> groups = page.getEntities();
				// The caller's param map is reused for binding, and its pid entry is overwritten
				// on each loop pass.
				String groupSqlTl = "select t.ID,t.SYS_LANGUAGE_CODE,t.GROUP_NAME,t.GROUP_DESC from sys_group_tl t where t.sys_group_id =:pid and t.SYS_LANGUAGE_CODE =:languageCode";
				for (Map<String, Object> map : groups) {
					param.put("pid", map.get("id"));
					// For type "0" groups, the stored owner user ID is replaced by that user's
					// name. A missing owner gets placeholder text instead.
					if (map.get("type").equals("0")) {
						if (map.get("belongTo") != null ) {
							map.put("belongTo", sysUserAPI.getSysUserById((map.get("belongTo").toString())).getName());
						} else {
							map.put("belongTo", "所属人丢失");
						}
					}
					List<Map<String, Object>> tl = jdbcIxrano.queryForMapJavaWithParam(groupSqlTl, param, "t", null);
					// Only the first matching language row is used. With none, groupName gets
					// placeholder text, and groupDesc and sysGroupTlId stay unset.
					if (tl.size() > 0) {
						Map<String, Object> groupTl = tl.get(0);
						map.put("groupName", groupTl.get("groupName"));
						map.put("groupDesc", groupTl.get("groupDesc"));
						map.put("sysGroupTlId", groupTl.get("id"));
					} else {
						map.put("groupName", "没有语言数据!");
					}
				}
			} else {
				// The WHERE condition on b.SYS_LANGUAGE_CODE drops groups that have no language
				// row in the requested language, even though the join is a LEFT JOIN.
				sql.append("select a.id,a.ORG_ID,a.ORDER_BY,a.TYPE,a.BELONG_TO,a.VALID_FLAG,b.SYS_LANGUAGE_CODE,b.GROUP_NAME,b.GROUP_DESC,b.ID as SYS_GROUP_TL_ID FROM SYS_GROUP a LEFT JOIN SYS_GROUP_TL b ON a.id=b.sys_group_id WHERE a.ORG_IDENTITY = '"+sessionMap.get("currentOrgId").toString()+"' AND b.SYS_LANGUAGE_CODE =:languageCode ");
				if (param.containsKey("group_name")) {
					sql.append("AND b.GROUP_NAME like :group_name ");
					// The caller's group_name value is replaced in place with a %value% pattern
					// for LIKE.
					param.put("group_name" , "%"+param.get("group_name").toString()+"%");
				}
				if (param.containsKey("valid_flag")) {
					// Both optional conditions start with AND and follow text that ends in a
					// space, so they can be added in either combination.
					sql.append("AND a.VALID_FLAG =:valid_flag");
				}
				// The decorator adds sorting by the alias passed in. With "a", the final SQL ends
				// "... order by a.ORDER_BY asc".
				jdbcIxrano.getDatesByPageForMapJava(page, sql.toString(), param, "a", new DecorativeSQL() {
					@Override
					public String decorativeSQL(String sql, String tableName) {
						return sql + " order by " + tableName + ".ORDER_BY asc";
					}
				});
				Collection<Map<String, Object>> groups = page.getEntities();
				// This branch gets names from the join, so only the owner substitution is needed
				// here.
				for (Map<String, Object> map : groups) {
					if (map.get("type").equals("0")) {
						if (map.get("belongTo") != null ) {
							map.put("belongTo", sysUserAPI.getSysUserById((map.get("belongTo").toString())).getName());
						} else {
							map.put("belongTo", "所属人丢失");
						}
					}
				}
			}
	}

	/*
	* <p>Title: getSysUserListByGroupIdAndPage</p>
	* <p>Description: 根据群组信息加载人员信息</p>
	* @param page
	* @param parameter
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getSysUserListByGroupIdAndPage(ixrano.platform6.core.dao.Paging, Map<String,Object>)
	*/
	@Override
	public Paging<SysUser> getSysUserListByGroupIdAndPage(
			Paging<SysUser> page, Map<String, Object> parameter) {
		// Each parameter key adds one condition. Example: key "f_LIKE_u_name" with value "ann"
		// gives matchCode "LIKE", property "u.name", a bound value "%ann%" and a condition on
		// u.name with the LIKE operator. Values and placeholders are added in the same pass, so
		// their positions always line up.
		Assert.notNull(parameter);
		String hql = "select u from SysUserGroup ug ,SysUser u where ug.userId=u.id ";
		//加上查询条件
		Set<String> proprtySet = parameter.keySet();
		Iterator<String> psIt = proprtySet.iterator();
		List<Object> values = new ArrayList<Object>();

		while (psIt.hasNext()) {
			String temp = psIt.next();
			//获取字段和比较符号
			String firstPart = StringUtils.substringAfter(temp, "_");
			String matchCode = StringUtils.substringBefore(firstPart, "_");
			//如果是模糊查询，左右加百分号
			String conditionValue = (parameter.get(temp)==null?"":parameter.get(temp).toString().trim());
			if (null != matchCode && "LIKE".equals(matchCode)) {
				values.add("%" + conditionValue + "%");
			}else {
				values.add(conditionValue);
			}
			//获取字段名称，因为是hql语句，将名称中的_ 改成点
			String propertyName = checkPropertyName(StringUtils.substringAfter(firstPart, "_").replace("_", "."));
			//将比较符号转换成枚举
			OperatorFilter operateChar = Enum.valueOf(OperatorFilter.class, matchCode);
			if(hql.endsWith(" and ")){
				hql += (" " + propertyName + " " + operateChar + " ?");
			}else {
				hql += (" and " + propertyName + " " + operateChar + " ?");
			}

		}
		Object[] paramValues = values.toArray();
		// Sorting is appended only after every condition has been added.
		hql += " order by u.orderBy ";
		return sysUserDao.findPage(page, hql, paramValues);

	}

	/*
	* <p>Title: buildSqlByCondition</p>
	* <p>Description: 根据查询条件，构建查询Sql语句</p>
	* @param sql
	* @param parameter
	* @param propertyValueMap
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#buildSqlByCondition(String, Map<String,Object>, HashMap<String,Object>)
	*/
	@Override
	public String buildSqlByCondition(String sql, Map<String, Object> parameter,
                                      HashMap<String, Object> propertyValueMap) {
		// Builds named-parameter SQL. Each condition binds under the name firstPart, which is
		// stored in propertyValueMap. Example: key "q_LIKE_u_user_name" with value "ann" stores
		// LIKE_u_user_name -> "%ann%" and adds a u.user_name condition with :LIKE_u_user_name.
		// Only the first underscore becomes a dot, so column names keep their own underscores.
		String retSql = sql;
		//加上查询条件
		Set<String> proprtySet = parameter.keySet();
		Iterator<String> psIt = proprtySet.iterator();
		while (psIt.hasNext()) {
			String propertyColumn = psIt.next();
			//获取字段和比较符号
			String firstPart = StringUtils.substringAfter(propertyColumn, "_");
			String matchCode = StringUtils.substringBefore(firstPart, "_");
			//如果是模糊查询，左右加百分号
			String currValue = parameter.get(propertyColumn).toString().trim();
			if (null != matchCode && "LIKE".equals(matchCode)) {
				propertyValueMap.put(firstPart,"%" + currValue + "%");
			}else {
				propertyValueMap.put(firstPart,currValue);
			}
			//获取字段名称，因为是普通sql语句，将名称中的_前的表名加上点
			String propertyName = checkPropertyName(StringUtils.substringAfter(firstPart, "_").replaceFirst("_", "."));
			//将比较符号转换成枚举
			OperatorFilter operateChar = Enum.valueOf(OperatorFilter.class, matchCode);
			 // The test is case-sensitive and matches "where" anywhere in the text. The keyword is
			 // appended without a leading space, so a SQL string without "where" must end with
			 // whitespace.
			 if(!retSql.contains("where")){
				 retSql +="where";
				 retSql += (" " + propertyName + " " + operateChar + " " + ":" + firstPart);
		     }else{
		    	 if(retSql.endsWith(" and ")){
		    		 retSql += (" " + propertyName + " " + operateChar + " " + ":" + firstPart);
			     }else {
			    	 retSql += (" and " + propertyName + " " + operateChar + " " + ":" + firstPart);
			     }
		     }


		}
		return retSql;
	}

	/*
	* <p>Title: insertUserGroup</p>
	* <p>Description: 人员加入群组</p>
	* @param SysUsers 人员
	* @param sysGroupId 群组ID，多个以逗号分隔
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#insertUserGroup(Collection<SysUser>, String)
	*/
	@Override
	public String insertUserGroup(Collection<SysUser> SysUsers, String sysGroupId) {
		// Group IDs come as a comma-separated string, and blank entries are skipped. IDs with no
		// matching group are collected and returned as a comma-separated list. Example: "g1, ,g2"
		// with g2 missing adds the users to g1 and returns "g2".
		Assert.notNull(SysUsers);
		Assert.notNull(sysGroupId);
		String strIds[] = sysGroupId.split(",");
		String deletedGroupId = "";
		for (String id : strIds) {
			String sysgroupId_ = id.trim();
			if (sysgroupId_.length() == 0 ) {
				continue;
			}
			Object obj = getSysGroupById(sysgroupId_);
			if (null == obj) {
				if (deletedGroupId.length() == 0) {
					deletedGroupId = sysgroupId_;
				} else {
					deletedGroupId = deletedGroupId + "," + sysgroupId_;
				}
			} else {
				for (SysUser sysUser : SysUsers) {
					// Users with a blank ID are skipped. insertUserGroupByIDs skips pairs that
					// already exist.
					if (sysUser.getId().trim().length() ==0 ) {
						continue;
					}
					insertUserGroupByIDs(sysUser.getId(), sysgroupId_);
				}
			}
		}
		return deletedGroupId;

	}

	/*
	* <p>Title: insertUserGroupByIDs</p>
	* <p>Description: 根据人员ID和群组ID加人群组</p>
	* @param sysUserId 人员ID
	* @param sysGroupId 群组ID
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#insertUserGroupByIDs(String, String)
	*/
	@Override
	public void insertUserGroupByIDs(String sysUserId, String sysGroupId) {
		// The row is built first and inserted only if no SysUserGroup with the same group and user
		// exists, so repeated calls add no duplicates. New memberships get order 0.
		Assert.notNull(sysUserId);
		Assert.notNull(sysGroupId);
		SysUserGroup sysUserGroup = new SysUserGroup();
		sysUserGroup.setId(ComUtil.getId());
		sysUserGroup.setGroupId(sysGroupId);
		sysUserGroup.setUserId(sysUserId);
		//默认给0
		sysUserGroup.setOrderBy(BigDecimal.ZERO);
		//插入之前看看这条信息是否已经存在
		String hql = "from SysUserGroup where  groupId=? and userId=? ";
		String[] paramCondition = {sysGroupId,sysUserId};
		Object obj =  sysGroupDao.getSysUserGroupsByProperty(hql,paramCondition);
		if (null == obj ) {
			sysUserGroupService.insertSysUserGroup(sysUserGroup);
		}
	}

	/*
	* <p>Title: deleteUserGroupByPersonalGroupId</p>
	* <p>Description: 根据人员ID和群组ID删除人群关系</p>
	* @param sysGroupId 群组ID
	* @param sysUserId 用户ID
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#deleteUserGroupByPersonalGroupId(String, String)
	*/
	@Override
	public void deleteUserGroupByPersonalGroupId(String sysGroupId,String sysUserId) {
		// A null group ID does nothing.
		if (sysGroupId != null ) {
			String hql = "delete from SysUserGroup where groupId=? ";
			// With a non-blank user ID, only that one membership is removed. Otherwise every
			// membership of the group is removed.
			if (null != sysUserId && sysUserId.trim().length()> 0) {
				hql += " and userId=?";
				// Single quotes are doubled before the IDs are placed in the raw WHERE clause.
				String condition = " where group_id='" + sysGroupId.replace("'", "''") + "' and user_id='" + sysUserId.replace("'", "''") + "'";
				sysUserGroupService.deleteSysUserGroupByCondition(condition);
			} else {
				String condition = " where group_id='" + sysGroupId.replace("'", "''") + "'";
				sysUserGroupService.deleteSysUserGroupByCondition(condition);
			}
		}
	}

	/*
	* <p>Title: deleteUserGroupJSP</p>
	* <p>Description: 群组删除人员(JSP端)</p>
	* @param sysUsers 待踢人员集合
	* @param sysGroupId 群组ID
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#deleteUserGroupJSP(Collection<SysUser>, String)
	*/
	@Override
	public void deleteUserGroupJSP(Collection<SysUser> sysUsers,
								   String sysGroupId) {
		// Each user with a non-null ID removes one membership row from the given group. Quotes are
		// doubled as in deleteUserGroupByPersonalGroupId.
		Assert.notNull(sysUsers);
		Assert.notNull(sysGroupId);
		for(SysUser sysUser :sysUsers){
			if (null != sysUser.getId()){
				String condition = " where group_id='" + sysGroupId.replace("'", "''") + "' and user_id='" + sysUser.getId().replace("'", "''") + "'";

			    sysUserGroupService.deleteSysUserGroupByCondition(condition);
			}
		}
	}

	/*
	* <p>Title: getSysGroupTlByGroupName</p>
	* <p>Description: 根据群组名称获取多语言对象</p>
	* @param propertyValue
	* @param sessionParam
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getSysGroupTlByGroupName(String, Map<String,Object>)
	*/
	@Override
	public SysGroupTl getSysGroupTlByGroupName(
			String propertyValue, Map<String, Object> sessionParam) {
		// The lookup matches on both group name and the session's current language code.
		Assert.notNull(propertyValue);
		String hql = "from SysGroupTl where groupName=? and sysLanguageCode=? ";
		Object[] parameter = { propertyValue, (String) sessionParam.get("currentLanguageCode")};
		return (SysGroupTl) sysGroupDao.findUnique(hql,parameter);
	}

	/*
	* <p>Title: getGroupInfoBySQL</p>
	* <p>Description: 根据Sql获取群组信息</p>
	* @param pageGroup
	* @param sql
	* @param propertyValueMap
	* @param aliaClassMap
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getGroupInfoBySQL(Paging<SysGroupVo>, String, HashMap<String,Object>, HashMap<String,Class>)
	*/
	@Override
	public List<Object[]> getGroupInfoBySQL(
			Paging<SysGroupVo> pageGroup, String sql,
			HashMap<String, Object> propertyValueMap,
			HashMap<String, Class> aliaClassMap) {
		List<Object[]> groupList = sysGroupDao.getGroupInfoBySQL(pageGroup, sql, propertyValueMap, aliaClassMap);
		return groupList;
	}

	/*
	* <p>Title: getTotalCountRecord</p>
	* <p>Description: 根据SQl获取群组总数</p>
	* @param countSql
	* @param propertyValueMap
    * @param aliaClassMap
	* @return
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getTotalCountRecord(String, HashMap<String,Object>, HashMap<String, String>)
	*/
	@Override
	public  Long getTotalCountRecord( String countSql, HashMap<String, Object> propertyValueMap ,HashMap<String, String> aliaClassMap)
	{
		// The count query's single result is cast to Long, so the DAO must return that type.
		return (Long) sysGroupDao.getUniqueObject(countSql, propertyValueMap, aliaClassMap);
	}

	/*
	* <p>Title: getSysUserListExcludeGroupId</p>
	* <p>Description: 获取人员（群组ID之外）</p>
	* @param page
	* @param parameter
	* @param groupId 群组ID
	* @return
	* @throws Exception
	* @see ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupService#getSysUserListExcludeGroupId(ixrano.platform6.core.dao.Paging, Map<String,Object>, String)
	*/
	@Override
	public Paging<SysUser> getSysUserListExcludeGroupId(
			Paging<SysUser> page, Map<String, Object> parameter, String groupId) throws Exception {
		// The group ID is bound first because its placeholder comes before all the conditions
		// built below. Parameter keys are read the same way as in getSysUserListByGroupIdAndPage.
		Assert.notNull(parameter);
		String hql = "select u from  SysUser u where  u.id not in (select t.userId from SysUserGroup t where  t.groupId =?) ";
		List<Object> values = new ArrayList<Object>();
		values.add(groupId);
		//加上查询条件
		Set<String> proprtySet = parameter.keySet();
		Iterator<String> psIt = proprtySet.iterator();
		while (psIt.hasNext()) {
			String temp = psIt.next();
			//获取字段和比较符号
			String firstPart = StringUtils.substringAfter(temp, "_");
			String matchCode = StringUtils.substringBefore(firstPart, "_");
			//如果是模糊查询，左右加百分号
			String conditionValue = (parameter.get(temp)==null?"":parameter.get(temp).toString().trim());
			if (null != matchCode && "LIKE".equals(matchCode)) {
				values.add("%" + conditionValue + "%");
			}else {
				values.add(conditionValue);
			}
			//获取字段名称，因为是hql语句，将名称中的_ 改成点
			String propertyName = checkPropertyName(StringUtils.substringAfter(firstPart, "_").replace("_", "."));
			//将比较符号转换成枚举
			OperatorFilter operateChar = Enum.valueOf(OperatorFilter.class, matchCode);
			if(hql.endsWith(" and ")){
				hql += (" " + propertyName + " " + operateChar + " ?");
			}else {
				hql += (" and " + propertyName + " " + operateChar + " ?");
			}
		}
		Object[] paramValues = values.toArray();
		// Adding u.id after orderBy gives users with equal orderBy a fixed order from page to
		// page.
		hql += " order by u.orderBy,u.id";
		List<SysUser> records = sysUserDao.findPage(page, hql, paramValues).getResult();
		for(SysUser user : records) {
			// Each user on the page costs one more lookup. DEPT_CODE and DEPT_NAME are read from
			// the returned map, and a missing key leaves the field null.
			Map<String, String> info = sysUserDeptPositionService.getChiefDeptInfoByUserId(user.getId());
			user.setDeptCode(info.get("DEPT_CODE"));
			user.setDeptName(info.get("DEPT_NAME"));
		}
		// The enriched list is put back on the caller's page object, which is then returned.
		page.setResult(records);
		return page;
	}

	/**
	 * 校验查询字段名称只由标识符和点组成
	 */
	private static String checkPropertyName(String propertyName) {
		// Accepts letters, digits and underscores, plus dot-separated parts that each start with a
		// letter. "u.name" and "ug.groupId" pass, while "u.name or 1=1" and "1x" throw
		// IllegalArgumentException.
		if (propertyName == null || !propertyName.matches("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*")) {
			throw new IllegalArgumentException("无效的查询字段：" + propertyName);
		}
		return propertyName;
	}
}
