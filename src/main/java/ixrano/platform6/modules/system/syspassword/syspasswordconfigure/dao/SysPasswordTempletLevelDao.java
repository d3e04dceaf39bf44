/*
 * Hibernate DAO for SysPasswordTempletLevel entities with String ids; it inherits all data access
 * and overrides only delete.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTempletLevel;

import org.springframework.stereotype.Repository;

/**
 * 功能描述：密碼位数信息数据访问类
 */
@Repository
public class SysPasswordTempletLevelDao extends HibernateDao<SysPasswordTempletLevel, String> implements BaseCacheDAO {

    @Override
    @IxranoCache(beanClass = SysPasswordTempletLevel.class, prefix = "PLATFORM6_PASSWORDTEMPLETLEVEL")
    public void delete(String id) {
        super.delete(id);
    }
}
