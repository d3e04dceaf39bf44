/*
 * Manages user-group membership rows through the DAO and logs each insert, update and delete with
 * SysLogUtil. Each log text is built by getLogTitle, which looks up the user's name and the
 * group's name through the user and group APIs. Deleting by id or by an SQL condition loads each
 * row first and passes it to deleteSysUserGroup, so every deleted membership is logged.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.service.impl;

import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.LogBaseFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysgroup.dao.SysUserGroupDao;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysUserGroupService;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserGroup;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
* 
* @ClassName: SysUserGroupServiceImpl  
* @Description: 用户群组关系业务处理实现类
 */
  
@Service
public class SysUserGroupServiceImpl implements SysUserGroupService
{

	@Autowired(required=false)
	private SysUserGroupDao sysUserGroupDao;

	@Autowired(required=false)
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private SysUserAPI sysUserAPI;

	@Autowired
	private SysGroupAPI sysGroupAPI;


    @Override
	public SysUserGroup getSysUserGroupById(String id)
	{
		SysUserGroup sysUserGroup = sysUserGroupDao.get(id);
		return sysUserGroup;
	}
	
	@Override
	public void insertSysUserGroup(SysUserGroup sysUserGroup)
	{
		// The log entry is written before the save and always carries the success result.
		SysLogUtil.log( "用户群组关系管理","新增记录："+getLogTitle(sysUserGroup), PlatformConstant.OpType.insert, PlatformConstant.OpResult.success,LogBaseFactory.getLogBase());
		sysUserGroupDao.save(sysUserGroup);
	}
	
	@Override
	public void updateSysUserGroup(SysUserGroup sysUserGroup)
	{
		// Detaching the incoming object lets get load the stored row, which then takes the
		// incoming values.
		sysUserGroupDao.evict(sysUserGroup);
		SysUserGroup oldObj = sysUserGroupDao.get(sysUserGroup.getId());
		PojoUtil.copyProperties(oldObj, sysUserGroup,true);
		// The merge runs before the log, so the log title shows the merged user and group.
		SysLogUtil.log("用户群组关系管理","更新记录："+getLogTitle(oldObj), PlatformConstant.OpType.update, PlatformConstant.OpResult.success,LogBaseFactory.getLogBase());
		sysUserGroupDao.update(oldObj);
	}
	
	@Override
	public void deleteSysUserGroup(SysUserGroup sysUserGroup)
	{
		SysLogUtil.log("用户群组关系管理","删除记录："+getLogTitle(sysUserGroup), PlatformConstant.OpType.delete, PlatformConstant.OpResult.success,LogBaseFactory.getLogBase());
		sysUserGroupDao.delete(sysUserGroup);
	}

	@Override
	public void deleteSysUserGroupById(String id)
	{
		SysUserGroup sysUserGroup =sysUserGroupDao.get(id);
		deleteSysUserGroup(sysUserGroup);
	}

	@Override
	public List<SysUserGroup> getAllList(){
		return sysUserGroupDao.getAll();
	}
	
	@Override
	public void deleteSysUserGroupByCondition(String condition)
	{
		// The condition is appended to the select exactly as given, so it must start with "where"
		// (e.g. "where group_id='g1'") or be empty; an empty condition selects, and so deletes,
		// every membership.
		String sql="select id from sys_user_group " + condition;
		List<Map<String,Object>> result = jdbcTemplate.queryForList(sql);
		for (Map<String, Object> map : result) {
			String id=(String)map.get("id");
			// Each id is loaded again as an entity so the delete can be logged with its user and
			// group names.
			SysUserGroup sysUserGroup=getSysUserGroupById(id);
			deleteSysUserGroup(sysUserGroup);
		}
	}

	/**
	 * 审计日志展示信息拼装
	 */
	public String getLogTitle(SysUserGroup usergroup){
		// Produces text such as {用户：‘name’;群组：‘group’;}; the user id and group id must be set,
		// since both lookups use them.
		StringBuffer logTitle = new StringBuffer("{用户：‘").append(sysUserAPI.getSysUserNameById(usergroup.getUserId())).append("’;");
		// The group name is always looked up in the zh_CN language.
		logTitle.append("群组：‘").append(sysGroupAPI.getSysGroupNameBySysGroupId(usergroup.getGroupId(), "zh_CN")).append("’;}");
		return logTitle.toString();
	}
}
