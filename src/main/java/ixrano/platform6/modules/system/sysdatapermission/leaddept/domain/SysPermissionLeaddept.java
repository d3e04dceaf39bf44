/*
 * A JPA entity for sys_permission_leaddept, mapped on the fields, that pairs a user with a
 * department they oversee within an organisation identity. Each row holds a single userId and
 * deptId string, and neither is mapped as a relation.
 */
package ixrano.platform6.modules.system.sysdatapermission.leaddept.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 分管部门（sys_permission_leaddept）：组织 orgIdentity 内用户 userId 分管的部门 deptId。
 */
@Entity
@Table(name = "sys_permission_leaddept")
public class SysPermissionLeaddept extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * Field access, with no generator declared, so the id must be assigned before saving.
     */
    @Id
    @Column(name = "id")
    private String id;

    @LogField
    @Column(name = "user_id")
    private String userId;

    @LogField
    @Column(name = "dept_id")
    private String deptId;

    @Column(name = "org_identity")
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }
}
