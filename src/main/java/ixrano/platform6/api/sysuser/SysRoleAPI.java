package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sysorguser.sysrole.dao.SysRoleDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色接口: other modules read roles through this facade; it hands on to the sysrole module's
 * SysRoleDao, and to SysUserRoleAPI for the roles of a user.
 */
@Component
@Transactional
public class SysRoleAPI {

    @Autowired
    private SysRoleDao sysRoleDao;

    @Autowired
    private SysUserRoleAPI sysUserRoleAPI;

    /** every role, in display order */
    public List<SysRole> getAllSysRoles() {
        return toDtos(sysRoleDao.find("from SysRole r order by r.orderBy"));
    }

    /** the roles of the application, in display order */
    public List<SysRole> getAllSysRolesByAppId(String appId) {
        return toDtos(sysRoleDao.find("from SysRole r where r.sysApplicationId = ? order by r.orderBy", appId));
    }

    /** the role of the id, or null */
    public SysRole getSysRoleById(String id) {
        return id == null ? null : toDto(sysRoleDao.get(id));
    }

    /** the role's name, or "" when there is no such role */
    public String getSysRoleNameById(String id) {
        SysRole role = getSysRoleById(id);
        return role == null || role.getRoleName() == null ? "" : role.getRoleName();
    }

    /** the roles the user holds in the application (its own roles and the public ones) */
    public List<SysRole> getRolesByUserId(String userId, String appId) {
        return sysUserRoleAPI.getSysRoleListBySysUserId(userId, appId);
    }

    /** whether the user holds the platform administrator's role */
    public boolean isAdministratorByUserId(String userId) {
        return sysUserRoleAPI.isHaveFiexedRole(userId, PlatformConstant.FixedRole.platform_manager);
    }

    private static List<SysRole> toDtos(List<ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole> entities) {
        List<SysRole> result = new ArrayList<SysRole>(entities.size());
        for (ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole entity : entities) {
            result.add(toDto(entity));
        }
        return result;
    }

    private static SysRole toDto(ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole entity) {
        if (entity == null) {
            return null;
        }
        SysRole dto = new SysRole();
        PojoUtil.copyProperties(dto, entity);
        return dto;
    }
}
