package ixrano.platform6.modules.system.sysprofile.service.impl;

import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileOptionEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Only the after-update hook does any work. The other hooks are empty, so inserts and deletes
 * leave the menu cache untouched.
 */
@Service
public class SysProfileOptionEventImpl implements SysProfileOptionEvent {
    @Autowired
    private SysMenuAPI sysMenuAPI;

    @Override
    public void beforeUpdateSysProfileOption(SysProfileOption sysProfileOption) {

    }

    @Override
    public void afterUpdateSysProfileOption(SysProfileOption sysProfileOption) {
        // Runs on every option update, whichever option it is, once the new value is stored, and
        // reloads the whole home page menu cache.
        sysMenuAPI.reloadHomePageMenuCache();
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
