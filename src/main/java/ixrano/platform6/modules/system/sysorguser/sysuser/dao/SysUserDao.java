/*
 * Reads and deletes SysUser entities through Hibernate, adding lookups by login name or unit code
 * and a native join that lists the users granted a resource. The join builds new SysUser objects
 * that carry access-control values in their spare attribute fields. get reads straight from the
 * current session, and delete is overridden to attach the user cache annotation.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.dao;

import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.SQLQuery;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

/**
 * <p>Title: SysUserDao</p>
 */
@Repository
public class SysUserDao extends HibernateDao<SysUser, String> implements BaseCacheDAO
{

    public SysUser getSysUserByLoginName(String loginName)
    {
        SysUser sysuser = null;
        // Uses a positional parameter; if several users share the login name, only the first row
        // is used, and null is returned when none match.
        String hql = "from SysUser a where a.loginName =?";
        List<SysUser> result = this.createQuery(hql, loginName).list();
        if (result != null && result.size() > 0)
        {
            sysuser = (SysUser) result.get(0);
        }
        return sysuser;
    }

    public SysUser getSysUserByUnitCode(String unitCode)
    {
        SysUser sysuser = null;
        // Follows the same first-match-or-null rule as the login-name lookup, keyed on unit code.
        String hql = "from SysUser a where a.unitCode =?";
        List<SysUser> result = this.createQuery(hql, unitCode).list();
        if (result != null && result.size() > 0)
        {
            sysuser = (SysUser) result.get(0);
        }
        return sysuser;
    }

    /***
     * 
     * 描述 根据资源+应用取用户
     */
    public List<SysUser> getSysUserByResourceIdFromAccesscontrol(String resourceId, String applicationID)
    {
        List<SysUser> sysUserList = new ArrayList<SysUser>();
        // The left join keeps access-control rows whose target has no sys_user row, and the brace
        // aliases let Hibernate map each side onto its entity.
        String sql = "select {a.*},{b.*} from sys_accesscontrol a left join sys_user b on a.target_id=b.id where a.resoure_id=? and a.target_type=? and a.sys_application_id=? ";
        SQLQuery sqlQuery = getSession().createSQLQuery(sql);
        sqlQuery = sqlQuery.addEntity("a", SysAccesscontrol.class).addEntity("b",SysUser.class) ;
        sqlQuery.setParameter(0, resourceId);
        sqlQuery.setParameter(1, "U");
        sqlQuery.setParameter(2, applicationID);        

        List result = sqlQuery.list();
        Iterator iterator = result.iterator();
        while (iterator.hasNext())
        {
            // Each row is an array in addEntity order: index 0 is the access control, and index 1
            // is the user, which is null when the join found none.
            Object[] o = (Object[]) iterator.next();
            SysAccesscontrol accessControl = (SysAccesscontrol) o[0];
            if (accessControl != null && accessControl.getId() != null)
            {
                SysUser sysuser = (SysUser) o[1];
                // A fresh object is filled so the attribute overwrites below don't land on the
                // session-loaded entity.
                SysUser su = new SysUser() ;
                if (sysuser != null && sysuser.getId()!=null)
                {
                    BeanUtils.copyProperties(sysuser, su);
                }
                else
                {
                    // With no matching user, a placeholder uses the target id as both id and name,
                    // with dashes for login and English name.
                    su.setId(accessControl.getTargetId());
                    su.setName(accessControl.getTargetId());
                    su.setLoginName("-");
                    su.setNameEn("-");
                }
                
                su.setAttribute01(String.valueOf(accessControl.getAccessibility()));// 访问权限
                su.setAttribute02(String.valueOf(accessControl.getOperability()));// 操作权限
                su.setAttribute03(accessControl.getId());//包含权限 ACCESS CONTROL ID
                sysUserList.add(su);
            }
        }

        return sysUserList;
    }

    @Override
    public SysUser get(String id)
    {
        // Session.get returns null when no row has this id.
        SysUser sysUser = (SysUser) getSession().get(SysUser.class, id);
        return sysUser;
    }

    @Override
    @IxranoCache(beanClass = SysUser.class, prefix = "PLATFORM6_USER")
    public void delete(String id)
    {
        super.delete(id);
    }

}
