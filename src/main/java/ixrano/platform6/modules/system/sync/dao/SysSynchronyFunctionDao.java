/*
 * Spring-managed Hibernate access for SysSynchronyFunction entities with String keys, with all
 * operations inherited from HibernateDao.
 */
package ixrano.platform6.modules.system.sync.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFunction;

import org.springframework.stereotype.Component;

@Component
public class SysSynchronyFunctionDao extends HibernateDao<SysSynchronyFunction, String> {

}
