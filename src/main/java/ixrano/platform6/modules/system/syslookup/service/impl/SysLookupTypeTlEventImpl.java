/*
 * Implements all six SysLookupTypeTl event hooks (before and after for each of insert, update and
 * delete) as empty methods. Invoking any hook leaves the passed entity untouched and has no
 * effect. The class keeps no fields of its own.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTypeTlEvent;

/**
 * @name SysLookupTypeTlEventImpl
 */
public class SysLookupTypeTlEventImpl implements SysLookupTypeTlEvent
{
	@Override
	public void beforeUpdateSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl) {

	}

	@Override
	public void afterUpdateSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl) {

	}

	@Override
	public void beforeInsertSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl) {

	}

	@Override
	public void afterInsertSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl) {

	}

	@Override
	public void beforeDeleteSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl) {
		
	}

	@Override
	public void afterDeleteSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl) {
		
	}

}
