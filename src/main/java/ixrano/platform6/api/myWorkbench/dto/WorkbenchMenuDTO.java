/*
 * Holds one workbench menu entry as String fields whose getters and setters pass values straight
 * through with no checks, so any field left unset stays null.
 */
package ixrano.platform6.api.myWorkbench.dto;

import java.io.Serializable;

/**
 * A menu that a user put on the workbench (sys_workbench_menu).
 */
public class WorkbenchMenuDTO implements Serializable {

    /**
     * Fixed serialization version, declared because the class implements Serializable; changing it
     * makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Owner of the entry; together with menuId it says which user placed which menu on the
     * workbench.
     */
    private String userId;
    private String menuId;
    private String menuName;
    private String menuUrl;
    /**
     * Held as a String, not a number, so ordering entries by it compares text, where "10" sorts
     * before "9" unless the caller converts it.
     */
    private String orderBy;
    private String sysApplicationId;
    private String orgIdentity;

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

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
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
