/*
 * Hibernate DAO for old-password rows, which also implements BaseCacheDAO; only the id-based
 * delete is overridden, and only to carry the @IxranoCache annotation.
 */
package ixrano.platform6.modules.system.syspassword.sysuseroldpassword.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain.SysUserOldPassword;

import org.springframework.stereotype.Component;

/**
 * 系统用户原始密码表Dao类
 */
@Component
public class SysUserOldPasswordDao extends HibernateDao<SysUserOldPassword, String> implements BaseCacheDAO {

    /**
     * The annotation sits on delete(String) only, naming the entity class and the key prefix; the
     * inherited methods declared elsewhere carry no such annotation from this class.
     */
    @IxranoCache(beanClass = SysUserOldPassword.class, prefix = "PLATFORM6_USEROLDPASSWORD")
    @Override
    public void delete(String id) {
        super.delete(id);
    }
}
