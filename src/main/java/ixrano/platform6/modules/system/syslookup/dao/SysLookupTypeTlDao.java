package ixrano.platform6.modules.system.syslookup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl;

import org.springframework.stereotype.Repository;

/**
 * 系统代码类型多语言 数据操作类
 */
@Repository
public class SysLookupTypeTlDao extends HibernateDao<SysLookupTypeTl, String> {
}
