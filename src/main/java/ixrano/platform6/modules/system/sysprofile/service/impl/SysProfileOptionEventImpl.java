package ixrano.platform6.modules.system.sysprofile.service.impl;

import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Only the before-update hook does any work. The other hooks are empty, so inserts and deletes
 * leave the menu cache untouched.
 */
@Service
public class SysProfileOptionEventImpl implements SysProfileOptionEvent {
    @Autowired
    private SysMenuAPI sysMenuAPI;

    @Override
    public void beforeUpdateSysProfileOption(SysProfileOption sysProfileOption) {
        // Runs on every option update, whichever option it is, and reloads the whole home page
        // menu cache.
        sysMenuAPI.reloadHomePageMenuCache();
    }

    @Override
    public void afterUpdateSysProfileOption(SysProfileOption sysProfileOption) {

    }

    @Override
    public void beforeInsertSysProfileOption(SysProfileOption sysProfileOption) {

    }

    @Override
    public void afterInsertSysProfileOption(SysProfileOption sysProfileOption) {

    }

    @Override
    public void beforeDeleteSysProfileOption(SysProfileOption sysProfileOption) {

    }

    @Override
    public void afterDeleteSysProfileOption(SysProfileOption sysProfileOption) {

    }
}
