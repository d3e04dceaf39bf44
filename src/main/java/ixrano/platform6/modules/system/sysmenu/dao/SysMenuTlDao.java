/*
 * Finds and deletes the per-language records of a menu through the inherited Hibernate session.
 * Lookups work by id, by caller-supplied HQL with positional parameters, or by a map of property
 * values turned into equality criteria.
 */
package ixrano.platform6.modules.system.sysmenu.dao;

import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.criterion.Criterion;
import org.springframework.stereotype.Component;

/**
 * 菜单对应多语言的Dao类
 */
@Component
public class SysMenuTlDao extends HibernateDao<SysMenuTl, String> implements BaseCacheDAO{

    /**
     * A null map returns a new empty SysMenuTl instead of querying. Entries whose value is null or
     * blank after trimming are skipped, so {menuId:"m1", language:" "} filters on menuId alone.
     * The remaining equality criteria go to findUnique together.
     */
    public SysMenuTl getSysMenuTlByProperties(Map<String,?> parameter){
        if(null!=parameter){
            Set<String> keySet=parameter.keySet();
            Iterator<String> it=keySet.iterator();
            List<Criterion> criterionList=new ArrayList<Criterion>();
            while(it.hasNext()){
                String parmKey=it.next();
                if(null!=parameter.get(parmKey)&&parameter.get(parmKey).toString().trim().length()>0){
                    criterionList.add(buildCriterion(parmKey, parameter.get(parmKey), PropertyFilter.MatchType.EQ));
                }
            }
            return (SysMenuTl) findUnique(criterionList.toArray(new Criterion[criterionList.size()]));
        }
        return new SysMenuTl();
    }

    public SysMenuTl getSysMenuTlById(String id) {
        return (SysMenuTl) this.getSession().get(SysMenuTl.class, id);
    }

    /**
     * As with the menu lookup, parameters bind from index 0 and an empty result is returned as
     * null.
     */
    public List<SysMenuTl> getSysMenuTlsByProperty(String hql, Object[] paramValues) {
        Query query = this.getSession().createQuery(hql);
        for(int i=0;i<paramValues.length;i++){
            query.setParameter(i, paramValues[i]);
        }

        List<SysMenuTl> resultList = query.list();
        resultList=resultList.size()==0?null:resultList;
        return resultList;
    }


    @IxranoCache(beanClass = SysMenuTl.class, prefix = "PLATFORM6_MENUTL")
    public void delete(String id) {
		super.delete(id);
	}
}
