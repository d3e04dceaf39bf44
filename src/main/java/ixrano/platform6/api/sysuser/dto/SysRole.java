/*
 * Describes one role as a mutable bean: its name, code, group, type, scope, description, owning
 * department, application and org identity, each behind a plain accessor with no checks or
 * defaults. All values are strings except orderBy, so flags such as usageModifier and validFlag
 * are compared as text and may be null.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

/**
 * A role (sys_role); usageModifier "0" makes it serve every application.
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysRole extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    private String roleName;

    private String roleCode;

    private String roleGroup;

    private String roleType;

    /**
     * Compare it as "0".equals(usageModifier) so that a null value reads as false instead of
     * throwing a NullPointerException.
     */
    private String usageModifier;

    /**
     * desc is an SQL keyword, so any query or mapping that uses it as a bare column name has to
     * quote it.
     */
    private String desc;

    private String roleDeptId;

    private String sysApplicationId;

    private String orgIdentity;

    /**
     * Text flag; compare it with equals, not ==.
     */
    private String validFlag;

    /**
     * May be null; compareTo on BigDecimal ignores scale, so 1 and 1.0 give the same order.
     */
    private BigDecimal orderBy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleGroup() {
        return roleGroup;
    }

    public void setRoleGroup(String roleGroup) {
        this.roleGroup = roleGroup;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getUsageModifier() {
        return usageModifier;
    }

    public void setUsageModifier(String usageModifier) {
        this.usageModifier = usageModifier;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRoleDeptId() {
        return roleDeptId;
    }

    public void setRoleDeptId(String roleDeptId) {
        this.roleDeptId = roleDeptId;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }
}
