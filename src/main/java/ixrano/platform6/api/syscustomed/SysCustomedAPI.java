package ixrano.platform6.api.syscustomed;

import ixrano.platform6.modules.system.syscustomed.service.SysCustomedService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * What other modules ask of the users' personal settings (syscustomed module).
 */
@Component
public class SysCustomedAPI {

    @Autowired
    private SysCustomedService sysCustomedService;

    /** removes the personal group settings that point at the group; gives how many were removed */
    public String deleteSysCustomedByPslGrp(String groupId) {
        return sysCustomedService.deleteSysCustomedByPslGrp(groupId);
    }
}
