/*
 * Implements all six SysLookupType event hooks (before and after for each of insert, update and
 * delete) with empty bodies. Calling any of them does nothing and leaves the entity unchanged. The
 * class holds no state.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.modules.system.syslookup.domain.SysLookupType;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeEvent;

/**
 * @name SysLookupTypeEventImpl
 */
public class SysLookupTypeEventImpl implements SysLookupTypeEvent
{
	@Override
	public void beforeUpdateSysLookupType(SysLookupType sysLookupType) {

	}

	@Override
	public void afterUpdateSysLookupType(SysLookupType sysLookupType) {

	}

	@Override
	public void beforeInsertSysLookupType(SysLookupType sysLookupType) {

	}

	@Override
	public void afterInsertSysLookupType(SysLookupType sysLookupType) {

	}

	@Override
	public void beforeDeleteSysLookupType(SysLookupType sysLookupType) {
		
	}

	@Override
	public void afterDeleteSysLookupType(SysLookupType sysLookupType) {
		
	}

}
