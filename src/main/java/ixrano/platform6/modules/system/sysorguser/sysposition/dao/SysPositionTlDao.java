/*
 * Gives Hibernate access to per-language position records. It differs from the inherited
 * HibernateDao only in that get reads through the current session and delete carries the
 * @IxranoCache annotation with the "PLATFORM6_POSITIONTL" prefix.
 */
package ixrano.platform6.modules.system.sysorguser.sysposition.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPositionTl;

import org.springframework.stereotype.Repository;

/**
 * <p>Title:SysPositionTlDao </p>
 * <p>Description: 岗位表多语言dao </p>
 */
@Repository
public class SysPositionTlDao extends HibernateDao<SysPositionTl,String> implements BaseCacheDAO {


    @Override
    public SysPositionTl get(String id){
        // Session.get returns null when no row has this id.
        return (SysPositionTl)getSession().get(SysPositionTl.class,id);
    }

    @Override
    @IxranoCache(beanClass = SysPositionTl.class, prefix = "PLATFORM6_POSITIONTL")
    public void delete(String id) {
        super.delete(id);
    }
}
