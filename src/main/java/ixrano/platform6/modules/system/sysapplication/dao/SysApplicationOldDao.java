/*
 * Hibernate DAO for the SysApplication entity keyed by a String id, inheriting its CRUD from
 * HibernateDao.
 */
package ixrano.platform6.modules.system.sysapplication.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysapplication.domain.SysApplication;

import org.springframework.stereotype.Repository;

/**   
 *@Title: SysApplication
 *@Description: 拟运行应用记录  数据操作类
 */
@Repository
public class SysApplicationOldDao extends HibernateDao<SysApplication, String> implements BaseCacheDAO{

	/**
	 * Overridden only so the IxranoCache annotation, which names this entity class and its
	 * APPLICATION prefix, applies to deletes; the body defers to HibernateDao.
	 */
	@Override
	@IxranoCache(beanClass = SysApplication.class, prefix = SysApplication.APPLICATION)
	public void delete(String id) {
		super.delete(id);
	}

}
