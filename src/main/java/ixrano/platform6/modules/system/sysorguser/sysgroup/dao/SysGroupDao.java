/*
 * Data access for user groups, built on a Hibernate base DAO. It turns access-control grants for a
 * resource into group objects that carry the grant flags, runs caller-supplied native SQL mapped
 * either to entities with paging or to typed scalars, and runs HQL lookups of user-group links.
 * The delete override only adds the cache annotation.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.dao;

import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.core.dao.DbUtils;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup;
import ixrano.platform6.modules.system.sysorguser.sysgroup.vo.SysGroupVo;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.type.StandardBasicTypes;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

/**
 * <p>Title:系统用户组Dao</p>
 *
 */
@Repository
public class SysGroupDao extends HibernateDao<SysGroup, String> implements BaseCacheDAO {

    // 根据资源ID从访问控制表获取用户组列表
    public List<SysGroup> getSysGroupByResourceIdFromAccesscontrol(String resourceId, String applicationId) {
        List<SysGroup> sysGroupList = new ArrayList<SysGroup>();
        // The left join keeps grants whose target group row is missing, so these can still be
        // returned as placeholder groups.
        String sql = "select {a.*},{b.*} from sys_accesscontrol a "
                + "left join sys_group b on a.target_id=b.id "
                + "where a.resoure_id=? and a.target_type=? and a.sys_application_id=? ";
        SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
        sqlQuery = sqlQuery.addEntity("a", SysAccesscontrol.class).addEntity("b", SysGroup.class);
        sqlQuery.setParameter(0, resourceId);
        // Only grants with target type "G" are read here.
        sqlQuery.setParameter(1, "G");
        sqlQuery.setParameter(2, applicationId);
        List<Object[]> result = sqlQuery.list();
        for (Object[] o : result) {
            // sys_accesscontrol内容
            SysAccesscontrol accessControl = (SysAccesscontrol) o[0];
            // Rows without an access-control id are skipped.
            if (accessControl != null && accessControl.getId() != null) {
                // sys_group内容
                SysGroup sysgroup = (SysGroup) o[1];
                // Copying into a new instance means the fields set below do not change the entity
                // loaded into the session.
                SysGroup sg = new SysGroup();
                if (sysgroup != null && sysgroup.getId() != null) {
                    BeanUtils.copyProperties(sysgroup, sg);
                } else {
                    // A grant with no matching group yields a stub that holds only the target id
                    // and valid flag "0".
                    sg.setId(accessControl.getTargetId());
                    sg.setValidFlag("0");
                }
                // The audit fields carry grant data: created-by holds accessibility,
                // last-updated-by holds operability, and last-update-ip holds the access-control
                // id.
                sg.setCreatedBy(String.valueOf(accessControl.getAccessibility()));
                sg.setLastUpdatedBy(String.valueOf(accessControl.getOperability()));
                sg.setLastUpdateIp(accessControl.getId());
                sysGroupList.add(sg);
            }
        }
        return sysGroupList;
    }

    /**
     * Each alias key maps its SQL alias to an entity class, so every row is an Object[] with one
     * entity per alias. Parameters are bound by name from the map keys.
     */
    public List<Object[]> getGroupInfoBySQL(Paging<SysGroupVo> page, String sql
            , Map<String, Object> propertyValueMap, Map<String, Class> aliaClassMap) {
        SQLQuery sqlQuery = this.getSession().createSQLQuery(DbUtils.checkSingleSelect(sql));
        //创建实体别名,查找一些字段,返回对象
        Set<String> aliasSet = aliaClassMap.keySet();
        Iterator<String> aliasIterator = aliasSet.iterator();
        String alias;
        while (aliasIterator.hasNext()) {
            alias = aliasIterator.next();
            sqlQuery.addEntity(alias, aliaClassMap.get(alias));
        }
        //给SQL语句设置参数
        Set<String> propertySet = propertyValueMap.keySet();
        Iterator<String> iterator = propertySet.iterator();
        String currProperty;
        while (iterator.hasNext()) {
            currProperty = iterator.next();
            sqlQuery.setParameter(currProperty, propertyValueMap.get(currProperty));
        }
        //设置分页
        sqlQuery.setFirstResult(page.getFirst() - 1);
        sqlQuery.setMaxResults(page.getPageSize());
        //返回查询结果集
        return sqlQuery.list();
    }

    /**
     * Each alias key names a result column, and its code picks the scalar type: "S" string, "I"
     * BigInteger, "D" date, "L" long. An unknown code registers no scalar for that column.
     */
    public Object getUniqueObject(String sql, Map<String, Object> propertyValueMap, Map<String, String> aliaDataTypeMap) {
        SQLQuery sqlQuery = this.getSession().createSQLQuery(DbUtils.checkSingleSelect(sql));
        Set<String> aliasSet = aliaDataTypeMap.keySet();
        Iterator<String> aliasIterator = aliasSet.iterator();
        String alias;
        String dataType;
        while (aliasIterator.hasNext()) {
            alias = aliasIterator.next();
            dataType = aliaDataTypeMap.get(alias);
            if (dataType.equals("S")) {
                sqlQuery.addScalar(alias, StandardBasicTypes.STRING);
            } else if (dataType.equals("I")) {
                sqlQuery.addScalar(alias, StandardBasicTypes.BIG_INTEGER);
            } else if (dataType.equals("D")) {
                sqlQuery.addScalar(alias, StandardBasicTypes.DATE);
            } else if (dataType.equals("L")) {
                sqlQuery.addScalar(alias, StandardBasicTypes.LONG);
            }
        }
        //给SQL语句设置参数
        Set<String> propertySet = propertyValueMap.keySet();
        Iterator<String> iterator = propertySet.iterator();
        String currProperty;
        while (iterator.hasNext()) {
            currProperty = iterator.next();
            sqlQuery.setParameter(currProperty, propertyValueMap.get(currProperty));
        }
        // Returns null when no row matches. Hibernate throws if the query yields more than one
        // row.
        return sqlQuery.uniqueResult();
    }

    public SysGroup getSysGroupById(String id) {
        return this.findUniqueBy("id", id);
    }

    /**
     * Values bind to the HQL's positional parameters in array order, index 0 first.
     */
    public List<SysUserGroup> getSysUserGroupsByProperty(String hql, Object[] paramValues) {
        Query query = this.getSession().createQuery(hql);
        for (int i = 0; i < paramValues.length; i++) {
            query.setParameter(i, paramValues[i]);
        }
        List<SysUserGroup> resultList = query.list();
        // An empty result comes back as null, not as an empty list, so callers must check for
        // null.
        resultList = resultList.size() == 0 ? null : resultList;
        return resultList;
    }

    /**
     * This override only lets the IxranoCache annotation with this prefix apply to deletes. The
     * parent class does the removal.
     */
    @Override
    @IxranoCache(beanClass = SysGroup.class, prefix = "PLATFORM6_GROUP")
    public void delete(String id) {
        super.delete(id);
    }

}
