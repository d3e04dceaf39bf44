package ixrano.platform6.modules.system.sysorguser.sysorg.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrgTl;

import org.springframework.stereotype.Repository;

/**
 * 用户单位多语Dao
 * 
 */
@Repository
public class SysOrgTlDao extends HibernateDao<SysOrgTl, String> implements BaseCacheDAO

{
		//根据id删除单位多语信息
		@Override
		@IxranoCache(beanClass = SysOrgTl.class,prefix="PLATFORM6_ORGTLID")
		public void delete(String id)
		{
			// Overridden only to carry the IxranoCache annotation with prefix PLATFORM6_ORGTLID;
			// the deletion itself is inherited.
			super.delete(id);
		}
		
}
