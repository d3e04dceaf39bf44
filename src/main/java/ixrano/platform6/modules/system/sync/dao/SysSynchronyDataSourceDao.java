/*
 * Spring-managed Hibernate access to SysSynchronyDataSource entities with String keys, with all
 * operations coming from HibernateDao.
 */
package ixrano.platform6.modules.system.sync.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyDataSource;

import org.springframework.stereotype.Component;

@Component
public class SysSynchronyDataSourceDao extends HibernateDao<SysSynchronyDataSource, String> {

}
