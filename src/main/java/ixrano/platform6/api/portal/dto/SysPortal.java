/*
 * Carries one user's portal layout record as String fields with plain getters and setters that
 * neither check nor default anything.
 */
package ixrano.platform6.api.portal.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * 用户主页的栏目布局，供 REST 使用的形式。
 */
public class SysPortal extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;

    private String sysUserId;

    /**
     * Both layout values are stored as unparsed text; this class neither checks that the key
     * matches a layout nor validates the content.
     */
    private String layoutKey;

    private String layoutContent;

    /**
     * Scope of the record, the application and org it belongs to, both null until set.
     */
    private String sysApplicationId;

    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getLayoutKey() {
        return layoutKey;
    }

    public void setLayoutKey(String layoutKey) {
        this.layoutKey = layoutKey;
    }

    public String getLayoutContent() {
        return layoutContent;
    }

    public void setLayoutContent(String layoutContent) {
        this.layoutContent = layoutContent;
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
