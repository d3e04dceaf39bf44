/*
 * Hibernate DAO for portlet configuration that implements BaseCacheDAO and reads a row by id
 * straight from the Hibernate Session.
 */
package ixrano.platform6.modules.system.sysportal.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig;

import org.springframework.stereotype.Component;

/**
 * 门户配置数据访问对象
 */
@Component
public class SysPortletConfigDao extends HibernateDao<SysPortletConfig, String> implements BaseCacheDAO {

    /**
     * Hibernate's Session.get returns null when no row has this id, rather than throwing.
     */
    @Override
    public SysPortletConfig get(String id) {
        SysPortletConfig h = (SysPortletConfig) getSession().get(SysPortletConfig.class, id);
        return h;
    }
}
