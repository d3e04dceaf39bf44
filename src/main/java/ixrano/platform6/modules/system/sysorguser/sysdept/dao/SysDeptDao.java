package ixrano.platform6.modules.system.sysorguser.sysdept.dao;

import ixrano.platform6.core.dao.hibernate.HibernateDao;
import ixrano.platform6.core.redisCacheManager.BaseCacheDAO;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SQLQuery;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Repository;

/**
 * 部门Dao
 */
@Repository
public class SysDeptDao extends HibernateDao<SysDept, String> implements BaseCacheDAO {

    /**
     * The departments that the access control of a resource in an application names (target type
     * "D"), one per access-control row. As for groups and roles, the audit fields of each returned
     * copy carry the access control: createdBy its accessibility, lastUpdatedBy its operability and
     * lastUpdateIp its id; a row whose department is gone gives a placeholder with the target id
     * and valid flag "0".
     */
    @SuppressWarnings("unchecked")
    public List<SysDept> getSysDeptByResourceIdFromAccesscontrol(String resourceId, String applicationId) {
        List<SysDept> sysDeptList = new ArrayList<SysDept>();
        String sql = "select {a.*},{b.*} from sys_accesscontrol a left join sys_dept b on a.target_id=b.id "
                + "where a.resoure_id=? and a.target_type=? and a.sys_application_id=? ";
        SQLQuery sqlQuery = this.getSession().createSQLQuery(sql);
        sqlQuery = sqlQuery.addEntity("a", SysAccesscontrol.class).addEntity("b", SysDept.class);
        sqlQuery.setParameter(0, resourceId);
        sqlQuery.setParameter(1, "D");
        sqlQuery.setParameter(2, applicationId);
        List<Object[]> result = sqlQuery.list();
        for (Object[] o : result) {
            SysAccesscontrol accessControl = (SysAccesscontrol) o[0];
            if (accessControl == null || accessControl.getId() == null) {
                continue;
            }
            SysDept sysDept = (SysDept) o[1];
            // a copy, so the department that the session holds keeps its own values
            SysDept dept = new SysDept();
            if (sysDept != null && sysDept.getId() != null) {
                BeanUtils.copyProperties(sysDept, dept);
            } else {
                dept.setId(accessControl.getTargetId());
                dept.setValidFlag("0");
            }
            dept.setCreatedBy(String.valueOf(accessControl.getAccessibility()));
            dept.setLastUpdatedBy(String.valueOf(accessControl.getOperability()));
            dept.setLastUpdateIp(accessControl.getId());
            sysDeptList.add(dept);
        }
        return sysDeptList;
    }
}
