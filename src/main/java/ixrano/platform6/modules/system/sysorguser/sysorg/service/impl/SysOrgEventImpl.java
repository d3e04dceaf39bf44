/*
 * Hooks into organisation and translation changes as a SysOrgEvent bean, and acts only before an
 * organisation is deleted. If that organisation is flagged "Y" as multi-organisation, it removes
 * by JDBC every menu translation, menu, resource, access-control, permission-access and
 * permission-resource row tagged with its org identity. All other before and after callbacks do
 * nothing. SysOrgTlServiceImpl calls the translation callbacks through its injected list of
 * SysOrgEvent beans.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.service.impl;

import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg;
import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrgTl;
import ixrano.platform6.modules.system.sysorguser.sysorg.service.SysOrgEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SysOrgEventImpl implements SysOrgEvent {

	@Autowired
	private JdbcTemplate jdbc;

	@Override
	public void beforeUpdateSysOrg(SysOrg sysOrg) {
		
	}

	@Override
	public void afterUpdateSysOrg(SysOrg sysOrg) {
		
	}

	@Override
	public void beforeInsertSysOrg(SysOrg sysOrg) {
		
	}

	@Override
	public void afterInsertSysOrg(SysOrg sysOrg) {
		
	}

	@Override
	public void beforeDeleteSysOrg(SysOrg sysOrg) {
		// 如果删除的是多组织，则相关菜单、资源、访问控制也要删除
		if(sysOrg.getIsMulOrg().equals("Y")){
			//删除多语言表
			jdbc.update("delete  from sys_menu_tl m where m.id in (select t.id from sys_menu t where t.org_identity=?)", sysOrg.getOrgIdentity());
			//删除菜单
			jdbc.update("delete from sys_menu t where t.org_identity = ?", sysOrg.getOrgIdentity());
			//删除资源
			jdbc.update("delete from sys_resource r where r.org_identity = ?", sysOrg.getOrgIdentity());
			//删除访问控制
			jdbc.update("delete from sys_accesscontrol a where a.org_identity = ?", sysOrg.getOrgIdentity());
			//删除权限访问关联
			jdbc.update("delete  from sys_permission_access sp where sp.id in (select t.id from sys_permission_resource t" +
					" where t.org_identity=?)", sysOrg.getOrgIdentity());
			//删除权限资源关联
			jdbc.update("delete from sys_permission_resource t where t.org_identity = ?", sysOrg.getOrgIdentity());
		}
		
	}

	@Override
	public void afterDeleteSysOrg(SysOrg sysOrg) {
		
	}

	@Override
	public void beforeUpdateSysOrgTl(SysOrgTl sysOrgTl) {
		
	}

	@Override
	public void afterUpdateSysOrgTl(SysOrgTl sysOrgTl) {
		
	}

	@Override
	public void beforeInsertSysOrgTl(SysOrgTl sysOrgTl) {
		
	}

	@Override
	public void afterInsertSysOrgTl(SysOrgTl sysOrgTl) {
		
	}

	@Override
	public void beforeDeleteSysOrgTl(SysOrgTl sysOrgTl) {
		
	}

	@Override
	public void afterDeleteSysOrgTl(SysOrgTl sysOrgTl) {
		
	}
}
