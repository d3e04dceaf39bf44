/*
 * Hibernate DAO for SysPasswordConfigure entities with String ids; it inherits all data access and
 * overrides only delete.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordConfigure;

import org.springframework.stereotype.Repository;

/**
 * 功能描述：密碼配置信息数据访问类
 */
@Repository
public class SysPasswordConfigureDao extends HibernateDao<SysPasswordConfigure, String> implements BaseCacheDAO {

    @Override
    @IxranoCache(beanClass = SysPasswordConfigure.class, prefix = "PLATFORM6_PASSWORDCONFIGURE")
    public void delete(String id) {
        super.delete(id);
    }
}
