/*
 * Holds one imported portal menu node as String fields; nothing here keeps the neighbour links
 * consistent, so inserting or removing a node means updating the beforeId and afterId of the nodes
 * on both sides.
 */
package ixrano.platform6.api.portal.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * 门户栏目 portletConfigId 下导入的一个菜单 menuId（sys_portlet_menu）。同一父节点 pid 下的节点组成双向链表：
 * beforeId、afterId 为相邻节点的 id，两端分别为 "first" 与 "last"。
 */
public class SysPortalMenu extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;

    /** 父节点 id */
    private String pid;

    private String menuId;

    private String portletConfigId;

    /**
     * Example: nodes A, B and C under one pid give A.beforeId "first" and A.afterId B's id, B
     * pointing back to A and on to C, and C.afterId "last".
     */
    private String beforeId;

    private String afterId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getPortletConfigId() {
        return portletConfigId;
    }

    public void setPortletConfigId(String portletConfigId) {
        this.portletConfigId = portletConfigId;
    }

    public String getBeforeId() {
        return beforeId;
    }

    public void setBeforeId(String beforeId) {
        this.beforeId = beforeId;
    }

    public String getAfterId() {
        return afterId;
    }

    public void setAfterId(String afterId) {
        this.afterId = afterId;
    }
}
