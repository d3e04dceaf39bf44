/*
 * Listens to group and group-membership events; every hook is empty except afterDeleteSysGroup.
 * After a group is deleted, that hook removes the group's language rows, its user memberships, the
 * access-control entries that target it, and its personalized settings, in that order. All
 * collaborators are injected, and the access-control, personalization and membership DAO beans are
 * marked as required.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.service.impl;

import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.syscustomed.SysCustomedAPI;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.modules.system.sysorguser.sysgroup.dao.SysUserGroupDao;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupTlService;
import ixrano.platform6.modules.system.sysorguser.sysgroup.service.SysGroupUserEvent;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserGroup;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
* 
* @ClassName: SysGroupUserEventImpl  
* @Description: 群组事件业务实现类
 */
  
@Service
public class SysGroupUserEventImpl implements SysGroupUserEvent
{
	@Autowired(required = true)
	private SysAccesscontrolAPI sysAccesscontrolAPI;
	@Autowired(required = true)
	private SysCustomedAPI sysCustomedAPI;
	@Autowired(required = true)
	private SysUserGroupDao sysUserGroupDao;
	
	@Autowired
	private SysGroupTlService sysGroupTlService;
	
	@Override
	public void beforeUpdateSysGroup(SysGroup group) {
		
		
	}

	@Override
	public void afterUpdateSysGroup(SysGroup group) {
		
		
	}

	@Override
	public void beforeInsertSysGroup(SysGroup group) {
		
		
	}

	@Override
	public void afterInsertSysGroup(SysGroup group) {
		
		
	}

	@Override
	public void beforeDeleteSysGroup(SysGroup group) {
		
		
	}

	@Override
	public void afterDeleteSysGroup(SysGroup group) {
		// Both checks run before any cleanup, so a group with no id fails without deleting
		// anything.
		Assert.notNull(group);
		Assert.notNull(group.getId());
		// 删除群组时，讲群组所对应的人员群组关系删除掉。
		sysGroupTlService.deleteSysGroupTlBySysGroupId(group.getId());
		// Memberships are found by groupId and deleted straight through the DAO, so
		// SysUserGroupServiceImpl's deleteSysUserGroup, and with it its audit entry, is not used
		// here.
		List<SysUserGroup> sysUserGroupList = sysUserGroupDao.findBy("groupId", group.getId(), PropertyFilter.MatchType.EQ);
		// A null or empty result skips the loop.
		if(null!=sysUserGroupList && !sysUserGroupList.isEmpty()){
			for(SysUserGroup sysUserGroup:sysUserGroupList){
				sysUserGroupDao.delete(sysUserGroup);
			}
		}

		// Access-control entries whose targetId equals the group id are removed one by one through
		// the access-control API.
		List<SysAccesscontrol>  sysAccessList = sysAccesscontrolAPI.getSysAccesscontrolListByHQL("targetId", group.getId(), PropertyFilter.MatchType.EQ);
		if(null!=sysAccessList && !sysAccessList.isEmpty()){
			for(SysAccesscontrol sysAccesscontrol:sysAccessList){
				sysAccesscontrolAPI.deleteSysAccesscontrol(sysAccesscontrol);
			}
		}

		//删除个性化信息
        sysCustomedAPI.deleteSysCustomedByPslGrp(group.getId());
	}

	@Override
	public void beforeUpdateSysGroupUser(SysUserGroup sysGroupUser) {
		
		
	}

	@Override
	public void afterUpdateSysGroupUser(SysUserGroup sysGroupUser) {
		
		
	}

	@Override
	public void beforeInsertSysGroupUser(SysUserGroup sysGroupUser) {
		
		
	}

	@Override
	public void afterInsertSysGroupUser(SysUserGroup sysGroupUser) {
		
		
	}

	@Override
	public void beforeDeleteSysGroupUser(SysUserGroup sysGroupUser) {
		
		
	}

	@Override
	public void afterDeleteSysGroupUser(SysUserGroup sysGroupUser) {
		
		
	}

}
