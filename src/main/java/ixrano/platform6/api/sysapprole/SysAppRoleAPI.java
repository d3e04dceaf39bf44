package ixrano.platform6.api.sysapprole;

import ixrano.platform6.modules.system.sysapprole.dao.SysAppRoleDao;
import ixrano.platform6.modules.system.sysapprole.service.SysAppRoleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * What other modules ask of the roles granted to applications (sysapprole module).
 */
@Component
public class SysAppRoleAPI {

    @Autowired
    private SysAppRoleService sysAppRoleService;

    @Autowired
    private SysAppRoleDao sysAppRoleDao;

    /** removes every grant of the application; gives the number of grants removed */
    public int deleteByAppId(String appId) {
        return sysAppRoleService.deleteByAppId(appId);
    }

    /** removes every grant of the role; gives the number of grants removed */
    public int deleteByRoleId(String roleId) {
        return sysAppRoleService.deleteByRoleId(roleId);
    }

    /** whether the role is granted to any application */
    public boolean isExistRoleId(String roleId) {
        String[] appIds = sysAppRoleDao.selectAppByRoleId(roleId);
        return appIds != null && appIds.length > 0;
    }

    /** gives the grants of the role its new name */
    public int updateRoleNameById(String roleName, String roleId) {
        return sysAppRoleService.updateRoleNameById(roleName, roleId);
    }
}
