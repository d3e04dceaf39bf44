/*
 * Maps a role to a row of sys_role via JPA, each field bound to the named column. Unlike positions
 * and organisation units, the role keeps its name and description directly in this table, so it
 * has one text per role rather than one per language. Type, usage level and validity are plain
 * string codes, and the class performs no checks on them.
 */
package ixrano.platform6.modules.system.sysorguser.sysrole.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 角色（sys_role）。roleType "0" 为系统角色，"1" 为普通角色；usageModifier "0" 为公共角色。
 * A role of an application; type "0" roles are the system's own.
 */
@Entity
@Table(name = "sys_role")
public class SysRole extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 角色名称 */
    @Column(name = "role_name")
    private String roleName;

    /** 角色代码 */
    @Column(name = "role_code")
    private String roleCode;

    /** 角色分组 */
    @Column(name = "role_group")
    private String roleGroup;

    /** 角色类型：0系统角色，1普通角色 */
    @Column(name = "role_type")
    private String roleType;

    /** 使用级别：0公共 */
    @Column(name = "usage_modifier")
    private String usageModifier;

    /** 角色描述 */
    @Column(name = "role_desc")
    private String desc;

    /** 所属部门 */
    @Column(name = "role_dept_id")
    private String roleDeptId;

    /** 所属应用 */
    @Column(name = "sys_application_id")
    private String sysApplicationId;

    /** 所属组织标识 */
    @Column(name = "org_identity")
    private String orgIdentity;

    /** 是否有效：1有效，0无效 */
    @Column(name = "valid_flag")
    private String validFlag;

    /** 排序 */
    @Column(name = "order_by")
    private BigDecimal orderBy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Name stored directly on the role, so it is the same in every language.
     */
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

    /**
     * No check here keeps it to the documented codes; any string is stored as given.
     */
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

    /**
     * Field and accessors use desc while the column is role_desc, so a query written against the
     * table must use the column name.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Owning department id, held as a plain string without a mapped relation.
     */
    public String getRoleDeptId() {
        return roleDeptId;
    }

    public void setRoleDeptId(String roleDeptId) {
        this.roleDeptId = roleDeptId;
    }

    /**
     * Owning application id; other entities in this module call the same idea appId or
     * applicationId, so column names differ across tables.
     */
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

    /**
     * Sort position as BigDecimal, allowing fractional values.
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }
}
