/*
 * Plain data holder for a menu as screens and permission checks use it; accessors pass values
 * through unchanged. SysMenuAPI.encapsulationPermissions writes lists of it as JSON under one key
 * per user, application and organisation. getUserSysMenus reads those lists back as a type the
 * caller supplies.
 */
package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;
import java.math.BigDecimal;

/**
 * 界面与权限计算所用的菜单：菜单的列加上当前语言的名称、描述和是否有下级菜单。
 */
public class SysMenuVo extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;

    private String code;

    /**
     * Renaming a property changes the JSON that encapsulationPermissions writes; lists already
     * stored keep the old names until their key is written again or cleared.
     */
    private String name;

    private String comments;

    private String image;

    private String url;

    private String parentId;

    /**
     * BigDecimal and nullable, like orderBy in SysMenu.
     */
    private BigDecimal orderBy;

    private String type;

    private String css;

    /**
     * height, scroll, refresh and isclose are all strings; the class neither parses nor restricts
     * them.
     */
    private String height;

    private String scroll;

    private String refresh;

    private String isclose;

    /**
     * Free string with no default; nothing in this class restricts its values.
     */
    private String status;

    private String sysApplicationId;

    private String iconClass;

    private String orgIdentity;

    /**
     * Boxed Boolean, so it has three states: true, false and unset (null). A caller that tests it
     * by unboxing throws when it is null.
     */
    private Boolean hasChild;

    /** 菜单分组编码（数字），界面按它分组排序 */
    private String menuGroup;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getScroll() {
        return scroll;
    }

    public void setScroll(String scroll) {
        this.scroll = scroll;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getIsclose() {
        return isclose;
    }

    public void setIsclose(String isclose) {
        this.isclose = isclose;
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

    public String getIconClass() {
        return iconClass;
    }

    public void setIconClass(String iconClass) {
        this.iconClass = iconClass;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public Boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(Boolean hasChild) {
        this.hasChild = hasChild;
    }

    /**
     * Returned as stored; any numeric grouping order is left to the caller, which must parse the
     * string.
     */
    public String getMenuGroup() {
        return menuGroup;
    }

    public void setMenuGroup(String menuGroup) {
        this.menuGroup = menuGroup;
    }
}
