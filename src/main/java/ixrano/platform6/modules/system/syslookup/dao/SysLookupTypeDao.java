package ixrano.platform6.modules.system.syslookup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupType;

import org.springframework.stereotype.Repository;

/**
 * 系统代码类型 数据操作类
 */
@Repository
public class SysLookupTypeDao extends HibernateDao<SysLookupType, String> implements BaseCacheDAO {

    /**
     * Overridden only to carry the cache annotation, so a type deleted by id also leaves the
     * PLATFORM6_LOOKUPTYPE cache.
     */
    @Override
    @IxranoCache(beanClass = SysLookupType.class, prefix = SysLookupType.LOOKUPTYPE)
    public void delete(String id) {
        super.delete(id);
    }
}
