package ixrano.platform6.modules.system.sysorguser.sysgroup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserGroup;

import org.springframework.stereotype.Repository;

/**
 * <p>Title:用户-组Dao</p>
 *
 */
@Repository
public class SysUserGroupDao extends HibernateDao<SysUserGroup, String> implements BaseCacheDAO {

    /**
     * This override only lets the IxranoCache annotation with the PLATFORM6_USERGROUPID prefix
     * apply to deletes.
     */
    @Override
    @IxranoCache(beanClass = SysUserGroup.class, prefix = "PLATFORM6_USERGROUPID")
    public void delete(String id) {
        super.delete(id);
    }

}
