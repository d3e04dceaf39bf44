/*
 * Declares before and after hooks for inserting, updating and deleting a profile option value.
 * Insert and update each have two before-hooks, one of which is also given the parent option. Only
 * these four before-hooks declare DaoException, so they are the only hooks here that can stop an
 * operation with a checked exception; the after-hooks and the delete hooks declare none.
 */
package ixrano.platform6.modules.system.sysprofile.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue;

public interface SysProfileOptionValueEvent {
    void beforeUpdateSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue) throws DaoException;
    void beforeUpdateSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue, SysProfileOption sysProfileOption) throws DaoException;
    void afterUpdateSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue);
    void beforeInsertSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue) throws DaoException;
    void beforeInsertSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue, SysProfileOption sysProfileOption) throws DaoException;
    void afterInsertSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue);
    void beforeDeleteSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue);
    void afterDeleteSysProfileOptionValue(SysProfileOptionValue sysProfileOptionValue);

}
