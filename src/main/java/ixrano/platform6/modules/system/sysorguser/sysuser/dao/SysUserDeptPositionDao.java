/*
 * Loads, pages and deletes user-department-position records through Hibernate, with callers
 * supplying their own HQL for paged queries.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition;

import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

/**
 * <p>Title: SysUserDeptPositionDao</p>
 * <p>Description: 用户部门岗位dao操作，Hibernate实现</p>
 */
@Repository
public class SysUserDeptPositionDao extends HibernateDao<SysUserDeptPosition,String> implements BaseCacheDAO
{
    @Override
    public SysUserDeptPosition get(String id)
    {
        return (SysUserDeptPosition) getSession().get(SysUserDeptPosition.class,id);
    }
   
    @SuppressWarnings("unchecked")
    public List<SysUserDeptPosition> getSysUserDeptPositionByPage(String hql,Object[] parameter,int startIndex, int maxResult) 
    {
        Query  query = this.getSession().createQuery(hql);
        // Values bind positionally from index 0, so array order must match the placeholders and
        // the array must not be null.
        for (int i = 0; i < parameter.length; i++)
        {
            query.setParameter(i, parameter[i]);
        }
        // With startIndex 20 and maxResult 10, at most rows 21 to 30 are returned.
        query.setFirstResult(startIndex) ;
        query.setMaxResults(maxResult);
        List<SysUserDeptPosition> resultList = query.list() ;
        // An empty result becomes null, so callers must null-check rather than test for emptiness.
        resultList = resultList.size() == 0 ? null : resultList;
        return resultList;
    }      
    
    /**
     * Overridden only to attach the cache annotation with the dept-position prefix; the deletion
     * itself is inherited.
     */
    @Override
    @IxranoCache(beanClass = SysUserDeptPosition.class, prefix = "PLATFORM6_USERDEPTPOSITION")
    public void delete(String id)
    {
        super.delete(id) ;
    }
}
