/*
 * Spring component providing Hibernate persistence for SysSynchronyFieldMapping entities with
 * String keys, inheriting every operation from HibernateDao.
 */
package ixrano.platform6.modules.system.sync.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldMapping;

import org.springframework.stereotype.Component;

@Component
public class SysSynchronyFieldMappingDao extends HibernateDao<SysSynchronyFieldMapping, String> {

}
