/*
 * Holds one row linking a user id to a department id and a position id, with two flag strings and
 * a sort number. Each getter and setter only reads or writes its own field, with no checks. The
 * code that fills the row decides which values are legal, and nothing here stops two rows for the
 * same user and dept.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

/**
 * A user's position in a department (sys_user_dept_position); isChiefDept "1" marks the
 * user's chief dept.
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysUserDeptPosition extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    private String userId;

    private String deptId;

    private String positionId;

    /**
     * Kept as a String flag rather than a boolean, so it stays null when the caller sets nothing;
     * isManager works the same way.
     */
    private String isChiefDept;

    private String isManager;

    private String orgIdentity;

    /**
     * A BigDecimal sort key, so fractional values keep their exact scale; it is null until set.
     */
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

    public String getIsChiefDept() {
        return isChiefDept;
    }

    public void setIsChiefDept(String isChiefDept) {
        this.isChiefDept = isChiefDept;
    }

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

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }
}
