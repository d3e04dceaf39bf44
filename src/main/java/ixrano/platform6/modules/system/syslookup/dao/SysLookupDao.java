package ixrano.platform6.modules.system.syslookup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookup;

import org.springframework.stereotype.Repository;

/**
 * 系统代码 数据操作类
 */
@Repository
public class SysLookupDao extends HibernateDao<SysLookup, String> {
}
