/*
 * Implements every SysLookupHibearchyEvent hook with an empty body, so each before and after call
 * for update, insert and delete returns at once and leaves the given record as it was.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.modules.system.syslookup.domain.SysLookupHibearchy;
import ixrano.platform6.modules.system.syslookup.service.SysLookupHibearchyEvent;

/**
 * Has no fields and is not final, so a subclass can override only the hooks it needs.
 */
public class SysLookupHibearchyEventImpl
    implements SysLookupHibearchyEvent {
	@Override
	public void beforeUpdateSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy) {

	}

	@Override
	public void afterUpdateSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy) {

	}

	@Override
	public void beforeInsertSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy) {

	}

	@Override
	public void afterInsertSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy) {

	}

	@Override
	public void beforeDeleteSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy) {

	}

	@Override
	public void afterDeleteSysLookupHibearchy(SysLookupHibearchy sysLookupHibearchy) {

	}
}
