package ixrano.platform6.modules.system.sysuserlimitip.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysuserlimitip.domain.SysUserLimitIp;

import org.springframework.stereotype.Repository;

/**
 * 用户IP限制对象操作类
 * 
 */
@Repository
public class SysUserLimitIpDao extends HibernateDao<SysUserLimitIp, String>  implements BaseCacheDAO{

    /**
     * Overridden only so deletes carry the IxranoCache annotation for SysUserLimitIp under the
     * PLATFORM6_USERLIMITIP prefix. The removal itself is the inherited one.
     */
    @Override
    @IxranoCache(beanClass = SysUserLimitIp.class, prefix = "PLATFORM6_USERLIMITIP")
    public void delete(String id)
    {
        super.delete(id);
    }

}
