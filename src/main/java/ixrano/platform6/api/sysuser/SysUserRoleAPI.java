package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sysorguser.sysrole.dao.SysUserRoleDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户角色接口: the roles a user holds (sys_user_role), read through the sysrole module's
 * SysUserRoleDao.
 */
@Component
@Transactional
public class SysUserRoleAPI {

    private static final String USER_ROLES_HQL =
            "select distinct r from SysUserRole ur, SysRole r where ur.sysRoleId = r.id and ur.sysUserId = ?";

    @Autowired
    private SysUserRoleDao sysUserRoleDao;

    /** every role the user holds, in display order */
    public List<SysRole> getSysRoleListBySysUserId(String userId) {
        return toDtos(sysUserRoleDao.find(USER_ROLES_HQL + " order by r.orderBy", userId));
    }

    /**
     * the roles the user holds that serve the application: the application's own roles and the
     * public ones, in display order
     */
    public List<SysRole> getSysRoleListBySysUserId(String userId, String appId) {
        return toDtos(sysUserRoleDao.find(USER_ROLES_HQL + " and (r.sysApplicationId = ? or r.usageModifier = ?) order by r.orderBy",
                userId, appId, String.valueOf(PlatformConstant.UseageModifier.publicLevel.ordinal())));
    }

    /** whether the user holds the fixed role */
    public boolean isHaveFiexedRole(String userId, PlatformConstant.FixedRole fixedRole) {
        Number count = sysUserRoleDao.findUnique(
                "select count(ur) from SysUserRole ur, SysRole r where ur.sysRoleId = r.id and ur.sysUserId = ? and r.roleCode = ?",
                userId, fixedRole.getCode());
        return count != null && count.longValue() > 0;
    }

    private static List<SysRole> toDtos(List<ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole> entities) {
        List<SysRole> result = new ArrayList<SysRole>(entities.size());
        for (ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole entity : entities) {
            SysRole dto = new SysRole();
            PojoUtil.copyProperties(dto, entity);
            result.add(dto);
        }
        return result;
    }
}
