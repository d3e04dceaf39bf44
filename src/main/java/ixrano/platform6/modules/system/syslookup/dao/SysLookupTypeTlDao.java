package ixrano.platform6.modules.system.syslookup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl;

import org.springframework.stereotype.Repository;

/**
 * 系统代码类型多语言 数据操作类
 */
@Repository
public class SysLookupTypeTlDao extends HibernateDao<SysLookupTypeTl, String> implements BaseCacheDAO {

    /**
     * Overridden only to carry the cache annotation, so a translation deleted by id also leaves
     * the PLATFORM6_LOOKUPTYPETL cache.
     */
    @Override
    @IxranoCache(beanClass = SysLookupTypeTl.class, prefix = "PLATFORM6_LOOKUPTYPETL")
    public void delete(String id) {
        super.delete(id);
    }
}
