package ixrano.platform6.modules.system.sysorguser.sysdept.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDeptTl;

import org.springframework.stereotype.Repository;

/**
 * 部门多语言Dao
 */
@Repository
public class SysDeptTlDao extends HibernateDao<SysDeptTl, String> implements BaseCacheDAO {
}
