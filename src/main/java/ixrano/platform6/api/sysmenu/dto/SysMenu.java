/*
 * Plain data holder for one menu; accessors pass values through unchanged. SysMenuAPI fills it in
 * one of two ways: it copies a cached domain menu with PojoUtil, or it reads cached JSON directly.
 * It returns lists of it in order-number order.
 */
package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;
import java.math.BigDecimal;

/**
 * 菜单，供其他模块使用的形式；name 与 comments 为中文（zh_CN）名称和描述。
 */
public class SysMenu extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * getSysMenuByCode matches the same-named property of the cached menu, together with
     * sysApplicationId, and returns the first hit.
     */
    private String code;

    private String name;

    private String comments;

    private String url;

    private String image;

    /**
     * getSubSysMenus selects by exact equality of the cached menu's parentId, sysApplicationId and
     * orgIdentity, so a null argument matches only menus whose value is null.
     */
    private String parentId;

    /**
     * BigDecimal and nullable; SysMenuAPI sorts menus without an order number after all others.
     */
    private BigDecimal orderBy;

    private String type;

    /** 1：启用，0：禁用 */
    private String status;

    /**
     * Also the filter of getAllSysMenusByList, which keeps only menus whose application id equals
     * the argument exactly.
     */
    private String sysApplicationId;

    private String orgIdentity;

    private String menuGroup;

    private String iconClass;

    /** 1：菜单，0：菜单下的资源 */
    private String ismenu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getMenuGroup() {
        return menuGroup;
    }

    public void setMenuGroup(String menuGroup) {
        this.menuGroup = menuGroup;
    }

    public String getIconClass() {
        return iconClass;
    }

    public void setIconClass(String iconClass) {
        this.iconClass = iconClass;
    }

    public String getIsmenu() {
        return ismenu;
    }

    public void setIsmenu(String ismenu) {
        this.ismenu = ismenu;
    }
}
