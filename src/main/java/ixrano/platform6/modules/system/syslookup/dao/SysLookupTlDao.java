package ixrano.platform6.modules.system.syslookup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTl;

import org.springframework.stereotype.Repository;

/**
 * 系统代码多语言 数据操作类
 */
@Repository
public class SysLookupTlDao extends HibernateDao<SysLookupTl, String> {
}
