/*
 * A Hibernate DAO for SysProfileOptionValue that overrides delete only to attach the @IxranoCache
 * mapping with prefix PLATFORM6_PROFILEOPTIONVALUE.
 */
package ixrano.platform6.modules.system.sysprofile.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue;

import org.springframework.stereotype.Component;

@Component
public class SysProfileOptionValueDao extends HibernateDao<SysProfileOptionValue, String> implements BaseCacheDAO {

	/**
	 * The row removal is left to HibernateDao; the annotation supplies the cache bean class and
	 * key prefix.
	 */
	@Override
	@IxranoCache(beanClass = SysProfileOptionValue.class, prefix = "PLATFORM6_PROFILEOPTIONVALUE")
	public void delete(String id) {
		super.delete(id);
	}
}
