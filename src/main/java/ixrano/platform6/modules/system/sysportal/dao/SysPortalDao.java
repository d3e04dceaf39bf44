package ixrano.platform6.modules.system.sysportal.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.sysportal.domain.SysPortal;

import org.springframework.stereotype.Component;

/**
 * 门户数据访问对象
 */
@Component
public class SysPortalDao extends HibernateDao<SysPortal, String> {

}
