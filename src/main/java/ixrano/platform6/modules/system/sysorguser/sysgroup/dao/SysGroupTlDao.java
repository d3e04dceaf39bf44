package ixrano.platform6.modules.system.sysorguser.sysgroup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl;

import org.springframework.stereotype.Repository;

/**
 * <p>Title:用户组国际化Dao</p>
 *
 */
@Repository
public class SysGroupTlDao extends HibernateDao<SysGroupTl, String> implements BaseCacheDAO {

    /**
     * This override only lets the IxranoCache annotation with the PLATFORM6_GROUPTL prefix apply
     * to deletes.
     */
    @Override
    @IxranoCache(beanClass = SysGroupTl.class, prefix = "PLATFORM6_GROUPTL")
    public void delete(String id) {
        super.delete(id);
    }
}
