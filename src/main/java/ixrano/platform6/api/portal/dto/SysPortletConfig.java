/*
 * Carries one portal column configuration as String fields with plain getters and setters.
 * WorkbenchSysPortletConfigDTO extends it without adding fields, so the workbench layout uses
 * exactly these fields.
 */
package ixrano.platform6.api.portal.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * 门户栏目，供 REST 使用的形式。
 */
public class SysPortletConfig extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * userid and roleId are independent fields; nothing here requires either of them, so both, one
     * or neither may be set.
     */
    private String userid;

    private String roleId;

    /**
     * layout and layoutExtends are stored as given; nothing here ties them to a layout file or
     * checks their values.
     */
    private String layoutExtends;

    private String layout;

    /**
     * Held as a String, so any ordering by it compares text unless converted: "10" sorts before
     * "2".
     */
    private String orderBy;

    private String indexType;

    /**
     * Free text as far as this class goes; for the workbench subclass it holds the placed
     * portlets, in whatever form the caller writes them.
     */
    private String attribute02;

    private String sysApplicationId;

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
