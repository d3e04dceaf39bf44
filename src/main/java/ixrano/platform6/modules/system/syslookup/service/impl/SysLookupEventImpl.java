/*
 * Implements every SysLookupEvent hook with an empty body, so each before and after call returns
 * at once without touching the SysLookup passed in.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.modules.system.syslookup.domain.SysLookup;
import ixrano.platform6.modules.system.syslookup.service.SysLookupEvent;

/**
 * Has no fields, so one instance keeps nothing between calls.
 */
public class SysLookupEventImpl
        implements SysLookupEvent
{

	@Override
	public void beforeUpdateSysLookup(SysLookup sysLookup) {

	}

	@Override
	public void afterUpdateSysLookup(SysLookup sysLookup) {

	}

	@Override
	public void beforeInsertSysLookup(SysLookup sysLookup) {

	}

	@Override
	public void afterInsertSysLookup(SysLookup sysLookup) {

	}

	@Override
	public void beforeDeleteSysLookup(SysLookup sysLookup) {

	}

	@Override
	public void afterDeleteSysLookup(SysLookup sysLookup) {

	}

}
