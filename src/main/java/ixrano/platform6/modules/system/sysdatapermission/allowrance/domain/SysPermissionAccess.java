/*
 * A JPA entity for sys_permission_access that states which users, roles, departments, groups and
 * positions hold one kind of access to a data permission resource, together with an optional
 * pre-condition SQL text. Unlike the getter-mapped entities, its annotations sit on the fields, so
 * the provider reads and writes the fields directly and the getters and setters are plain
 * accessors. The resource is referenced only by the string resourceId, not by a mapped relation.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 数据权限访问（sys_permission_access）：数据权限资源 resourceId 的一种权限（type，PERMISSION 的序号）
 * 授予哪些用户、角色、部门、群组、岗位，以及其前置条件 SQL（presql，issql 为 "1" 时按 SQL 处理）。
 */
@Entity
@Table(name = "sys_permission_access")
public class SysPermissionAccess extends BeanBase {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "resource_id")
    private String resourceId;

    @LogField
    @Column(name = "type")
    private String type;

    @Column(name = "issql")
    private String issql;

    /**
     * Each grantee column is a single string with no length or format declared, so how several
     * grantees share one column is decided by the code that reads and writes it.
     */
    @Column(name = "access_user")
    private String accessUser;

    @Column(name = "access_role")
    private String accessRole;

    @Column(name = "access_dept")
    private String accessDept;

    @Column(name = "access_group")
    private String accessGroup;

    @Column(name = "access_position")
    private String accessPosition;

    /**
     * The pre-condition is stored as free text with no length declared; how it is used depends on
     * issql and on the code that reads it.
     */
    @Column(name = "presql")
    private String presql;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIssql() {
        return issql;
    }

    public void setIssql(String issql) {
        this.issql = issql;
    }

    public String getAccessUser() {
        return accessUser;
    }

    public void setAccessUser(String accessUser) {
        this.accessUser = accessUser;
    }

    public String getAccessRole() {
        return accessRole;
    }

    public void setAccessRole(String accessRole) {
        this.accessRole = accessRole;
    }

    public String getAccessDept() {
        return accessDept;
    }

    public void setAccessDept(String accessDept) {
        this.accessDept = accessDept;
    }

    public String getAccessGroup() {
        return accessGroup;
    }

    public void setAccessGroup(String accessGroup) {
        this.accessGroup = accessGroup;
    }

    public String getAccessPosition() {
        return accessPosition;
    }

    public void setAccessPosition(String accessPosition) {
        this.accessPosition = accessPosition;
    }

    public String getPresql() {
        return presql;
    }

    public void setPresql(String presql) {
        this.presql = presql;
    }
}
