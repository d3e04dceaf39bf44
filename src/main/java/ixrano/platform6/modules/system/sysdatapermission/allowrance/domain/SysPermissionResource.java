/*
 * A JPA entity for sys_permission_resource that describes one data grid under a parent, its data
 * source columns (dataset, metadata, sql), a status, two secrecy flags and an organisation
 * identity. Like SysPermissionAccess it is mapped on the fields. Access rows point back to it only
 * by resourceId, so nothing in this mapping removes them when a resource is deleted.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 数据权限资源（sys_permission_resource）：菜单 parentId 下一个数据表格（datagrid）的数据来源
 * （dataset、metadata、sql）及其状态；状态为 "1" 时不生成访问权限记录。
 */
@Entity
@Table(name = "sys_permission_resource")
public class SysPermissionResource extends BeanBase {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "parent_id")
    private String parentId;

    @LogField
    @Column(name = "datagrid")
    private String datagrid;

    @Column(name = "dataset")
    private String dataset;

    @Column(name = "metadata")
    private String metadata;

    /**
     * The column name sql is given unquoted, unlike the backtick-quoted names in SysCustomed.
     */
    @Column(name = "sql")
    private String sql;

    @LogField
    @Column(name = "status")
    private String status;

    /**
     * isSecret and haveSecret are plain string flags with no declared values, so their meaning
     * lies with the code that sets them.
     */
    @Column(name = "is_secret")
    private String isSecret;

    @Column(name = "have_secret")
    private String haveSecret;

    /**
     * A plain string that scopes the resource to an organisation, with no relation mapped.
     */
    @Column(name = "org_identity")
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDatagrid() {
        return datagrid;
    }

    public void setDatagrid(String datagrid) {
        this.datagrid = datagrid;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(String isSecret) {
        this.isSecret = isSecret;
    }

    public String getHaveSecret() {
        return haveSecret;
    }

    public void setHaveSecret(String haveSecret) {
        this.haveSecret = haveSecret;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }
}
