package ixrano.platform6.modules.system.syslookup.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupHibearchy;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 多维通用代码 数据操作类
 */
@Repository
public class SysLookupHibearchyDao extends HibernateDao<SysLookupHibearchy, String> {

    /** the nodes that an HQL query with "?" parameters finds, such as the children of a parent */
    public List<SysLookupHibearchy> getTreesNodeByParentId(String hql, Object... values) {
        return find(hql, values);
    }
}
