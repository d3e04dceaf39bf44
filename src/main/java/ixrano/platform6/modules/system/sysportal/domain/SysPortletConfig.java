/*
 * Maps one row of sys_portlet_config to a JPA entity: a named portal page owned by a user or a
 * role, with its layout template and the arrangement of its portlets. Every column, including the
 * sort key, is kept as a string. Only the name carries LogField. Callers assign the id, since no
 * generator is declared.
 */
package ixrano.platform6.modules.system.sysportal.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 门户栏目（sys_portlet_config）：栏目名称、所属用户或角色、布局模板（layout）及其中 portlet 的排布
 * （attribute02），按 orderBy 排序。
 */
@Entity
@Table(name = "sys_portlet_config")
public class SysPortletConfig extends BeanBase {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    /**
     * Holds the page name, the only field in the entity that carries the LogField annotation.
     */
    @LogField
    @Column(name = "name")
    private String name;

    /**
     * Holds the owning user's id. The field name is userid, all in lower case, so its accessors
     * are getUserid and setUserid, unlike roleId.
     */
    @Column(name = "userid")
    private String userid;

    @Column(name = "role_id")
    private String roleId;

    @Column(name = "layout_extends")
    private String layoutExtends;

    /**
     * Holds the layout template. Its content is not checked against attribute02, which must fit
     * the template it names.
     */
    @Column(name = "layout")
    private String layout;

    /**
     * The sort key is a string, so a string sort puts "10" before "9" because '1' comes before
     * '9'. Pad the values or sort them as numbers to get 9 before 10.
     */
    @Column(name = "order_by")
    private String orderBy;

    @Column(name = "index_type")
    private String indexType;

    /**
     * Holds the placement of the portlets within the layout template, in a generic column whose
     * format the entity does not read.
     */
    @Column(name = "attribute_02")
    private String attribute02;

    @Column(name = "sys_application_id")
    private String sysApplicationId;

    @Column(name = "org_identity")
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getLayoutExtends() {
        return layoutExtends;
    }

    public void setLayoutExtends(String layoutExtends) {
        this.layoutExtends = layoutExtends;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public String getAttribute02() {
        return attribute02;
    }

    public void setAttribute02(String attribute02) {
        this.attribute02 = attribute02;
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
}
