/*
 * Gives Hibernate access to positions and adds a lookup of the positions granted to a resource
 * within an application. The lookup joins access-control rows of target type "P" to sys_position.
 * It turns each row into a fresh SysPosition whose attribute01 to attribute03 carry the grant's
 * accessibility, operability and access-control id. Callers thus get grant details alongside the
 * position data. Deletion is overridden only to carry the @IxranoCache annotation.
 */
package ixrano.platform6.modules.system.sysorguser.sysposition.dao;

import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysposition.domain.SysPosition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.SQLQuery;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

/**
 * <p>Title:SysPositionDao </p>
 * <p>Description: 岗位表dao </p>
 */
@Repository
public class SysPositionDao extends HibernateDao<SysPosition,String> implements BaseCacheDAO {


    @Override
    public SysPosition get(String id){
        return (SysPosition)getSession().get(SysPosition.class,id);
    }

    @SuppressWarnings("unchecked")
	public List<SysPosition> getSysPositionByPositionIdFromAccesscontrol(String resourceId,String applicationID) {
        List <SysPosition> sysPositionList = new ArrayList<SysPosition>();
        // The left join keeps grants whose target has no position row. The {a.*} and {b.*}
        // placeholders are expanded by the two addEntity aliases, so each result row is an
        // Object[] of access control and position.
        String sql = "select {a.*},{b.*} from sys_accesscontrol a left join sys_position b on a.target_id=b.id where a.resoure_id=? and a.target_type=? and a.sys_application_id=? ";
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        sqlQuery = sqlQuery.addEntity("a",SysAccesscontrol.class).addEntity("b", SysPosition.class);
        sqlQuery.setParameter(0,resourceId);
        sqlQuery.setParameter(1,"P");
        sqlQuery.setParameter(2,applicationID);
        
        List<Object[]> result = sqlQuery.list();
        
        for (Iterator<Object[]> iterator1 = result.iterator(); iterator1.hasNext();) {
        	Object[] o = (Object[]) iterator1.next();
        	SysAccesscontrol accessControl = (SysAccesscontrol) o[0];
        	// Rows without a loaded access-control id are dropped.
        	if (accessControl!=null && accessControl.getId()!=null) {
        		SysPosition sysposition = (SysPosition) o[1];
				// A new object is filled instead of changing the loaded entity, so the attribute
				// fields set below are not written back to sys_position by the session.
				SysPosition sr = new SysPosition();
				// 关联不上，这里取accesscontrol的targetId
				if (sysposition==null || sysposition.getId()==null) {
					// For an unmatched grant with target "x", the result has id "x" and position
					// code "-", and no other position data.
					sr.setId(accessControl.getTargetId());
					sr.setPositionCode("-");
				} else {
					BeanUtils.copyProperties(sysposition, sr);
				}
				sr.setAttribute01(String.valueOf(accessControl.getAccessibility()));
				sr.setAttribute02(String.valueOf(accessControl.getOperability()));
				sr.setAttribute03(accessControl.getId());
				sysPositionList.add(sr);
			}
        }
        
        return sysPositionList;
    }

    /**
     * The delete itself is the inherited one; the annotation adds the position bean class and the
     * "PLATFORM6_POSITION" prefix.
     */
    @Override
    @IxranoCache(beanClass = SysPosition.class, prefix = "PLATFORM6_POSITION")
    public void delete(String id) {
        super.delete(id);
    }
}
