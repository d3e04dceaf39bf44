/*
 * Maps one row of sys_user_dept_position to a JPA entity, with one plain getter and setter per
 * column and no logic of its own. The two yes/no columns are kept as strings and the sort key as a
 * BigDecimal. No generation strategy is declared on the id, so the caller must set it before the
 * row is persisted.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户与部门、岗位的关系（sys_user_dept_position）；每个用户有一条主部门记录（isChiefDept "1"）。
 * A user's place in a department and position; one row per user is the chief department.
 */
@Entity
@Table(name = "sys_user_dept_position")
public class SysUserDeptPosition extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 用户 */
    @Column(name = "user_id")
    private String userId;

    /** 部门 */
    @Column(name = "dept_id")
    private String deptId;

    /** 岗位 */
    @Column(name = "position_id")
    private String positionId;

    /** 是否主部门：1是，0否 */
    @Column(name = "is_chief_dept")
    private String isChiefDept;

    /** 是否部门负责人：1是，0否 */
    @Column(name = "is_manager")
    private String isManager;

    /** 所属组织标识 */
    @Column(name = "org_identity")
    private String orgIdentity;

    /** 排序 */
    @Column(name = "order_by")
    private BigDecimal orderBy;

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

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Returns the stored flag string unchanged, or null if the column was empty. Test it with
     * "1".equals(getIsChiefDept()) so that a null value reads as "not chief" and does not throw.
     */
    public String getIsChiefDept() {
        return isChiefDept;
    }

    public void setIsChiefDept(String isChiefDept) {
        this.isChiefDept = isChiefDept;
    }

    /**
     * Nothing in the entity ties this flag to isChiefDept, because each is set and read on its
     * own.
     */
    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * BigDecimal equality counts scale, so equals treats 1.0 and 1.00 as different. Compare sort
     * keys with compareTo, which returns 0 for that pair.
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }
}
