/*
 * Maps one row of sys_user_role to a JPA entity. The row grants a role to a user within one
 * application and carries an organisation identity. The columns use a sys_ prefix that the field
 * names keep, mapped through @Column. The caller assigns the id, since no generator is declared.
 */
package ixrano.platform6.modules.system.sysorguser.sysuser.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户与角色的关系（sys_user_role）。
 * A role held by a user in an application.
 */
@Entity
@Table(name = "sys_user_role")
public class SysUserRole extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 用户 */
    @Column(name = "sys_user_id")
    private String sysUserId;

    /** 角色 */
    @Column(name = "sys_role_id")
    private String sysRoleId;

    /** 应用 */
    @Column(name = "sys_application_id")
    private String sysApplicationId;

    /** 所属组织标识 */
    @Column(name = "org_identity")
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds the user's id and maps to the column sys_user_id, not user_id as in the other link
     * tables.
     */
    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysRoleId() {
        return sysRoleId;
    }

    public void setSysRoleId(String sysRoleId) {
        this.sysRoleId = sysRoleId;
    }

    /**
     * The application scopes the grant, so one user holding one role in two applications means two
     * rows that differ only in this id and the primary key.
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
}
