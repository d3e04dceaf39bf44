/*
 * Spring-managed Hibernate data access for SysSynchronyAttr entities keyed by String ids, with
 * behaviour inherited from HibernateDao.
 */
package ixrano.platform6.modules.system.sync.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAttr;

import org.springframework.stereotype.Component;

@Component
public class SysSynchronyAttrDao extends HibernateDao<SysSynchronyAttr, String> {

}
