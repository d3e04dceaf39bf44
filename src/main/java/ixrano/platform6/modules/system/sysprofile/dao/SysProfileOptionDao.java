/*
 * A Hibernate DAO for SysProfileOption that overrides delete only to attach the @IxranoCache
 * mapping with prefix PLATFORM6_PROFILEOPTION.
 */
package ixrano.platform6.modules.system.sysprofile.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;

import org.springframework.stereotype.Component;

@Component
public class SysProfileOptionDao extends HibernateDao<SysProfileOption, String> implements BaseCacheDAO {
	
	/**
	 * The row removal is left to HibernateDao; the annotation supplies the cache bean class and
	 * key prefix.
	 */
	@Override
	@IxranoCache(beanClass = SysProfileOption.class, prefix = "PLATFORM6_PROFILEOPTION")
	public void delete(String id) {
		super.delete(id);
	}
}
