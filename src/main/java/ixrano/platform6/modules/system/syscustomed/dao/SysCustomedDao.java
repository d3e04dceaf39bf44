package ixrano.platform6.modules.system.syscustomed.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.modules.system.syscustomed.domain.SysCustomed;

import org.springframework.stereotype.Repository;

/**
 * 个性化设置 数据操作类
 */
@Repository
public class SysCustomedDao extends HibernateDao<SysCustomed, String> implements BaseCacheDAO {

    /**
     * Overridden only to carry the cache annotation, so a setting deleted by id also leaves the
     * PLATFORM6_SYSCUSTOMED cache that SysCustomedLoader fills.
     */
    @Override
    @IxranoCache(beanClass = SysCustomed.class, prefix = "PLATFORM6_SYSCUSTOMED")
    public void delete(String id) {
        super.delete(id);
    }
}
