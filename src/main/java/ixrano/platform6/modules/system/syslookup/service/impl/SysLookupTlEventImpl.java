/*
 * Implements each before and after hook for translation-row insert, update and delete as an empty
 * method, so calling any of them leaves the given row unchanged.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.modules.system.syslookup.domain.SysLookupTl;
import ixrano.platform6.modules.system.syslookup.service.SysLookupTlEvent;

public class SysLookupTlEventImpl implements SysLookupTlEvent {
    @Override
    public void beforeUpdateSysLookupTl(SysLookupTl sysLookupTl) {

    }

    @Override
    public void afterUpdateSysLookupTl(SysLookupTl sysLookupTl) {

    }

    @Override
    public void beforeInsertSysLookupTl(SysLookupTl sysLookupTl) {

    }

    @Override
    public void afterInsertSysLookupTl(SysLookupTl sysLookupTl) {

    }

    @Override
    public void beforeDeleteSysLookupTl(SysLookupTl sysLookupTl) {

    }

    @Override
    public void afterDeleteSysLookupTl(SysLookupTl sysLookupTl) {

    }
}
