/*
 * Hibernate-backed access to roles, plus HQL helpers that bind positional parameters and return
 * users, roles or user-role links, giving null instead of an empty list when nothing matches. A
 * native SQL query joins access-control entries of target type R to roles and turns each entry
 * into a role object. It substitutes a placeholder for missing or invalid roles and carries
 * access-control values in the role's audit fields. Deletes by id go through the inherited delete
 * but carry the IxranoCache marker with the PLATFORM6_ROLE prefix.
 */
package ixrano.platform6.modules.system.sysorguser.sysrole.dao;

import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

/**
 * 角色数据库操作类.
 */
@Repository
public class SysRoleDao extends HibernateDao<SysRole, String> implements BaseCacheDAO {
    public List<SysUser> getSysUsersByProperty(String hql, Object[] paramValues) {
        Query query = this.getSession().createQuery(hql);
        // Parameters bind by position from index 0, so paramValues must follow the order of the ?
        // markers in hql.
        for (int i = 0; i < paramValues.length; i++) {
            query.setParameter(i, paramValues[i]);
        }
        List<SysUser> resultList = query.list();
        // Callers must check for null: an empty result comes back as null, not as an empty list.
        resultList = resultList.size() == 0 ? null : resultList;
        return resultList;
    }

    public List<SysRole> getSysRolesByProperty(String hql, Object[] paramValues) {
        Query query = this.getSession().createQuery(hql);
        for (int i = 0; i < paramValues.length; i++) {
            query.setParameter(i, paramValues[i]);
        }
        List<SysRole> resultList = query.list();
        // Same null-for-empty rule as getSysUsersByProperty.
        resultList = resultList.size() == 0 ? null : resultList;
        return resultList;
    }
    public List<SysRole> getSysRoleByResourceIdFromAccesscontrol(String resourceId,String applicationId) {
        List<SysRole> sysRoleList = new ArrayList<SysRole>();
        String sql = "select {a.*},{b.*} from sys_accesscontrol a left join sys_role b on a.target_id=b.id where a.resoure_id=? and a.target_type=? and a.sys_application_id=? ";
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        // Aliases a and b map the joined columns onto a SysAccesscontrol and a SysRole, so each
        // row is an Object[] holding those two in that order.
        sqlQuery = sqlQuery.addEntity("a", SysAccesscontrol.class).addEntity("b", SysRole.class);

        sqlQuery.setParameter(0, resourceId);
        // Only access-control entries whose target type is R are read.
        sqlQuery.setParameter(1, "R");
        sqlQuery.setParameter(2, applicationId);

        List<Object[]> result = sqlQuery.list();

        for (Iterator iterator1 = result.iterator(); iterator1.hasNext(); )
        {
            Object[] row = (Object[])iterator1.next();
            SysAccesscontrol accessControl = (SysAccesscontrol)row[0];
            // Rows with no access-control entity are skipped; the left join leaves the role side
            // null when no role matches target_id.
            if(accessControl==null || accessControl.getId()==null){
                continue;
            }

            SysRole sysrole = (SysRole)row[1];
            SysRole sr = new SysRole();
            //如果没有在角色表获得对应的有效角色，则用accesscontrol表的信息取代
            if(sysrole==null || sysrole.getId()==null||!sysrole.getValidFlag().equals("1")){
                // For example, a target id r9 with no valid role yields id r9, name r9, flag 0 and
                // code -.
                sr.setId(accessControl.getTargetId());
                sr.setValidFlag("0");
                sr.setRoleName(accessControl.getTargetId());
                sr.setRoleCode("-");
            }else {
                BeanUtils.copyProperties(sysrole, sr);
            }
            // These audit fields are reused to carry the entry's accessibility, operability and id
            // as strings, so callers must read them that way rather than as audit data.
            sr.setCreatedBy(String.valueOf(accessControl.getAccessibility()));
            sr.setLastUpdatedBy(String.valueOf(accessControl.getOperability()));
            sr.setLastUpdateIp(accessControl.getId());
            sysRoleList.add(sr);
        }
        return sysRoleList;
    }
    public List<SysUserRole> getSysUserRolesByProperty(String hql, Object[] paramValues) {
        Query query = this.getSession().createQuery(hql);
        for (int i = 0; i < paramValues.length; i++) {
            query.setParameter(i, paramValues[i]);
        }
        // Same null-for-empty rule as the other property lookups.
        List<SysUserRole> resultList = query.list();
        resultList = resultList.size() == 0 ? null : resultList;
        return resultList;
    }

    /**
     * Overridden only to carry IxranoCache with the PLATFORM6_ROLE prefix; the delete itself is
     * inherited.
     */
    @Override
    @IxranoCache(beanClass = SysRole.class, prefix = "PLATFORM6_ROLE")
    public void delete(String id) {
        super.delete(id);
    }
}
