/*
 * Reads and deletes user-relation records through Hibernate; the query method runs caller-supplied
 * HQL with positional parameters and no paging, and delete carries the relation cache annotation.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRelation;

import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

/**
 * <p>Title: SysUserRelationDao</p>
 * <p>Description: 用户关系dao操作，Hibernate实现</p>
 */
@Repository
public class SysUserRelationDao extends HibernateDao<SysUserRelation,String> implements BaseCacheDAO
{
    @Override
    public SysUserRelation get(String id)
    {
        return (SysUserRelation) getSession().get(SysUserRelation.class,id);
    }
   
    @SuppressWarnings("unchecked")
    public List<SysUserRelation> getSysUsersByProperty(String hql,Object[] paramValues) {
        Query  query = this.getSession().createQuery(hql);
        // For HQL with two ? placeholders, paramValues must hold exactly those two values in
        // order; a null array fails on length.
        for (int i = 0; i < paramValues.length; i++)
        {
            query.setParameter(i, paramValues[i]);
        }
        List<SysUserRelation> resultList = query.list() ;
        // Empty results come back as null, not as an empty list.
        resultList = resultList.size() == 0 ? null : resultList;
        return resultList;
    } 
    
    /**
     * Overridden only to attach the cache annotation; the actual delete is inherited.
     */
    @Override
    @IxranoCache(beanClass = SysUserRelation.class, prefix = "PLATFORM6_USERRELATION")
    public void delete(String id)
    {
        super.delete(id) ;
    }    
}
