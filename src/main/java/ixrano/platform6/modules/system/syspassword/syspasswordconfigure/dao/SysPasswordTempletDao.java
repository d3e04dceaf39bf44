/*
 * Hibernate DAO for SysPasswordTemplet entities with String ids; it inherits all data access and
 * overrides only delete.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTemplet;

import org.springframework.stereotype.Repository;

/**
 * 功能描述：密碼模板信息数据访问类
 */
@Repository
public class SysPasswordTempletDao extends HibernateDao<SysPasswordTemplet, String> implements BaseCacheDAO {

    @Override
    @IxranoCache(beanClass = SysPasswordTemplet.class, prefix = "PLATFORM6_PASSWORDTEMPLET")
    public void delete(String id) {
        super.delete(id);
    }
}
