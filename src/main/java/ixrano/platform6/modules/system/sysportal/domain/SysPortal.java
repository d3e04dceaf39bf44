/*
 * Maps one row of sys_portal to a JPA entity, holding one user's home-page layout for one
 * application. layoutKey holds the chosen column layout and layoutContent what fills it, both as
 * opaque strings. The row is a plain holder with no logic, and its id must be set by the caller.
 */
package ixrano.platform6.modules.system.sysportal.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户主页的栏目布局（sys_portal）：布局 layoutKey（栏数）与内容 layoutContent；
 * sysUserId 为 "globalVariables" 的一行是系统缺省布局。
 */
@Entity
@Table(name = "sys_portal")
public class SysPortal extends BeanBase {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "sys_user_id")
    private String sysUserId;

    @Column(name = "layout_key")
    private String layoutKey;

    @Column(name = "layout_content")
    private String layoutContent;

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

    /**
     * Holds either a real user id or the literal "globalVariables" for the default layout, and
     * nothing else in the row tells the two apart. A user id equal to that literal would therefore
     * collide with the default row.
     */
    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    /**
     * Holds the layout choice as a string, for example the column count. The entity does not check
     * it against layoutContent.
     */
    public String getLayoutKey() {
        return layoutKey;
    }

    public void setLayoutKey(String layoutKey) {
        this.layoutKey = layoutKey;
    }

    /**
     * Holds the layout content as text whose format the entity does not parse. Any code that reads
     * it must use the format that the code writing it used.
     */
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
