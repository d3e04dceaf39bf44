/*
 * Listens to profile option value changes, where the only active behaviour is refreshing the home
 * page menu cache through SysMenuAPI before a value is updated. Both update overloads, with and
 * without the owning option, trigger that reload. Every insert and delete hook, and the
 * after-update hook, has an empty body.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl;

import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionService;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysProfileOptionValueEventImpl implements SysProfileOptionValueEvent {

	@Autowired(required = true)
	private SysProfileOptionService sysProfileOptionService;
	/**
	 * 注入Menu 接口
	 */
	@Autowired
	private SysMenuAPI sysMenuAPI;
	
	
	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueEvent#beforeUpdateSysProfileOptionValue(ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue)
	 */
	@Override
	public void beforeUpdateSysProfileOptionValue(
			SysProfileOptionValue sysProfileOptionValue) throws DaoException {
		// The menu cache is reloaded before the value change is written. Any exception from the
		// reload propagates to the caller.
		sysMenuAPI.reloadHomePageMenuCache();
	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueEvent#afterUpdateSysProfileOptionValue(ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue)
	 */
	@Override
	public void afterUpdateSysProfileOptionValue(
			SysProfileOptionValue sysProfileOptionValue) {

	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueEvent#beforeInsertSysProfileOptionValue(ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue)
	 */
	@Override
	public void beforeInsertSysProfileOptionValue(
			SysProfileOptionValue sysProfileOptionValue) throws DaoException {

	}

	/**
	 * This overload also receives the owning option, but nothing is done before an insert.
	 */
	@Override
	public void beforeInsertSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue, SysProfileOption sysProfileOption) throws DaoException {

	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueEvent#afterInsertSysProfileOptionValue(ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue)
	 */
	@Override
	public void afterInsertSysProfileOptionValue(
			SysProfileOptionValue sysProfileOptionValue) {

	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueEvent#beforeDeleteSysProfileOptionValue(ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue)
	 */
	@Override
	public void beforeDeleteSysProfileOptionValue(
			SysProfileOptionValue sysProfileOptionValue) {

	}

	/* (non-Javadoc)
	 * @see ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionValueEvent#afterDeleteSysProfileOptionValue(ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue)
	 */
	@Override
	public void afterDeleteSysProfileOptionValue(
			SysProfileOptionValue sysProfileOptionValue) {

	}

	/**
	 * This overload behaves the same as the single-argument update hook; the owning option passed
	 * in is not used.
	 */
	@Override
	public void beforeUpdateSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue, SysProfileOption sysProfileOption) throws DaoException {
		sysMenuAPI.reloadHomePageMenuCache();
	}

}
