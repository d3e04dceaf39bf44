/*
 * Reads every grant row through the DAO and hands the list to BaseCacheManager.loaderBeanList,
 * keyed by SysAppRole's class.
 */
package ixrano.platform6.modules.system.sysapprole.service.impl;

import ixrano.platform6.api.sysapprole.dto.SysAppRole;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysapprole.dao.SysAppRoleDao;
import ixrano.platform6.modules.system.sysapprole.service.SysAppRoleLoader;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysAppRoleLoaderImpl implements SysAppRoleLoader {
	@Autowired
	private BaseCacheManager baseCacheManager;
	
	@Autowired
	private SysAppRoleDao dao;
	
	/**
	 * Spring runs this once after both fields are injected. An exception from the DAO query here
	 * fails creation of the bean.
	 */
	@PostConstruct
	@Override
	public void load() {
		List<SysAppRole> sysAppRoles = dao.getAllAppRoles();
		baseCacheManager.loaderBeanList(SysAppRole.class, sysAppRoles);
	}

}
