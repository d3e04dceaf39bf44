/*
 * Declares before and after hooks for inserting, updating and deleting a profile option, and each
 * hook receives the option itself; in SysProfileOptionEventImpl only the after-update hook does
 * any work.
 */
package ixrano.platform6.modules.system.sysprofile.service;

import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;

public interface SysProfileOptionEvent {
    void beforeUpdateSysProfileOption(SysProfileOption sysProfileOption);
    void afterUpdateSysProfileOption(SysProfileOption sysProfileOption);
    void beforeInsertSysProfileOption(SysProfileOption sysProfileOption);
    void afterInsertSysProfileOption(SysProfileOption sysProfileOption);
    void beforeDeleteSysProfileOption(SysProfileOption sysProfileOption);
    void afterDeleteSysProfileOption(SysProfileOption sysProfileOption);
}
