package ixrano.platform6.modules.system.syslookup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.syslookup.domain.SysSecretRelation;

import org.springframework.stereotype.Repository;

/**
 * 密级关系 数据操作类
 */
@Repository
public class SysSecretRelationDao extends HibernateDao<SysSecretRelation, String> {
}
