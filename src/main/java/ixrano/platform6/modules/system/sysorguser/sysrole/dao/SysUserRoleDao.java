/*
 * Hibernate-backed access to user-role links. It reads a link straight from the session and tags
 * deletes by id with the IxranoCache marker under the PLATFORM6_USERROLE prefix.
 */
package ixrano.platform6.modules.system.sysorguser.sysrole.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;

import org.springframework.stereotype.Repository;

/**
 * 用户角色关系数据库操作类.
 */
@Repository
public class SysUserRoleDao extends HibernateDao<SysUserRole, String> implements BaseCacheDAO {
    @Override
    public SysUserRole get(String id) {
        // Session.get returns null when no row has this id, rather than a proxy.
        SysUserRole sysUserRole = (SysUserRole) this.getSession().get(
                SysUserRole.class, id);
        return sysUserRole;
    }
    /**
     * Overridden only to carry IxranoCache with the PLATFORM6_USERROLE prefix.
     */
    @Override
    @IxranoCache(beanClass = SysUserRole.class, prefix = "PLATFORM6_USERROLE")
    public void delete(String id) {
        super.delete(id);
    }
}
