/*
 * Provides Hibernate data access for SysOrg rows keyed by a String id. get reads through the
 * current session, getChildrenCount runs a caller-supplied HQL string, and delete reuses the
 * inherited deletion while carrying the IxranoCache annotation with prefix PLATFORM6_ORG.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrg;

import org.springframework.stereotype.Repository;

/**
 * 用户单位Dao
 * 
 */
@Repository
public class SysOrgDao extends HibernateDao<SysOrg, String> implements BaseCacheDAO
{

		/**
		 * 实现get方法，通过当前session根据id获取单位
		 * @param id 单位id
		 * @return SysOrg
		 */
		@Override
		public SysOrg get(String id) {
		    return (SysOrg)getSession().get(SysOrg.class,id);
		}
		
		/**
		 * 返回树形显示单位信息集合的长度
		 * @param hql hql
		 * @return size
		 */
		public int getChildrenCount(String hql) {
			// Loads every matching row into memory just to count them, so a query that matches
			// nothing returns 0.
			return getSession().createQuery(hql).list().size();
		}
		
		//根据id删除单位信息
		@Override
		@IxranoCache(beanClass = SysOrg.class,prefix="PLATFORM6_ORG")
		public void delete(String id)
		{
			super.delete(id);
		}
		
}
