/*
 * Reacts to role and user-role lifecycle events, and only the after-delete hook for a role does
 * any work. That hook cascades the removal to every record that points at the deleted role:
 * user-role links are removed through the DAO, while access-control entries and role-application
 * links are removed through their APIs. All other hooks have empty bodies, so calling them has no
 * effect.
 */
package ixrano.platform6.modules.system.sysorguser.sysrole.service.impl;

import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.sysapprole.SysAppRoleAPI;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysorguser.sysrole.dao.SysUserRoleDao;
import ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole;
import ixrano.platform6.modules.system.sysorguser.sysrole.service.SysRoleUserEvent;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SysRoleUserEventImpl implements SysRoleUserEvent {

	/**
	 * Used to find and delete access-control entries whose targetId is the deleted role's id.
	 */
	@Autowired
	private SysAccesscontrolAPI sysAccesscontrolAPI;
	/**
	 * Removes the deleted role's links to applications once its other references are gone.
	 */
	@Autowired
	private SysAppRoleAPI sysAppRoleAPI;
	@Autowired(required = true)
	private SysUserRoleDao sysUserRoleDao;

	@Override
	public void beforeUpdateSysRole(SysRole role) {

	}

	@Override
	public void afterUpdateSysRole(SysRole role) {
		// do nothing
	}

	@Override
	public void beforeInsertSysRole(SysRole role) {
		// do nothing
	}

	@Override
	public void afterInsertSysRole(SysRole role) {
		// do nothing
		
	}

	@Override
	public void beforeDeleteSysRole(SysRole role) {

	}

	@Override
	public void afterDeleteSysRole(SysRole role) {
		// Both asserts throw IllegalArgumentException before anything is deleted, so a null role
		// or a role without an id leaves all related data untouched.
		Assert.notNull(role);
		Assert.notNull(role.getId());

		// Each matching user-role link is deleted one at a time with a success log entry per link,
		// so a role held by three users gives three deletions and three log entries.
		List<SysUserRole> sysUserRoleList = sysUserRoleDao.findBy("sysRoleId", role.getId(), PropertyFilter.MatchType.EQ);
		if(null != sysUserRoleList && !sysUserRoleList.isEmpty()){
			for(SysUserRole sysUserRole: sysUserRoleList){
				sysUserRoleDao.delete(sysUserRole);
                SysLogUtil.log(sysUserRole, null, PlatformConstant.OpType.delete, PlatformConstant.OpResult.success);
			}
		}

		// Access-control entries are deleted without logging; a null or empty result skips the
		// loop.
		List<SysAccesscontrol> sysAccessList = sysAccesscontrolAPI.getSysAccesscontrolListByHQL("targetId", role.getId(), PropertyFilter.MatchType.EQ);
		if(null != sysAccessList && !sysAccessList.isEmpty()){
			for(SysAccesscontrol sysAccesscontrol: sysAccessList){
				sysAccesscontrolAPI.deleteSysAccesscontrol(sysAccesscontrol);
			}
		}
		//删除角色子产品关联表数据
		sysAppRoleAPI.deleteByRoleId(role.getId());
	}

	@Override
	public void beforeUpdateSysRoleUser(SysUserRole role) {
		// do nothing
	}

	@Override
	public void afterUpdateSysRoleUser(SysUserRole role) {
		
	}

	@Override
	public void beforeInsertSysRoleUser(SysUserRole role) {
		
	}

	@Override
	public void afterInsertSysRoleUser(SysUserRole role) {
		
	}

	@Override
	public void beforeDeleteSysRoleUser(SysUserRole role) {
		
	}

	@Override
	public void afterDeleteSysRoleUser(SysUserRole role) {
		
	}
}
