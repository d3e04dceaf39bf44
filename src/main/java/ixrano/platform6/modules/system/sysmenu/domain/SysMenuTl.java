/*
 * A JPA entity mapped by field access, one row per menu and language, linked to its menu only by
 * sysMenuId.
 */
package ixrano.platform6.modules.system.sysmenu.domain;

import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 菜单的多语言信息（sys_menu_tl）：一个菜单（sysMenuId）在一种语言（sysLanguageCode）下的名称和描述。
 */
@Entity
@Table(name = "sys_menu_tl")
public class SysMenuTl extends BeanBase {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    /**
     * Id of the SysMenu this row translates. It is not logged, so a log entry does not say which
     * menu was changed.
     */
    @Column(name = "sys_menu_id")
    private String sysMenuId;

    /**
     * Logged with name, e.g. name:【Home】 and sysLanguageCode:【en】 joined by ", " on insert.
     */
    @LogField
    @Column(name = "sys_language_code")
    private String sysLanguageCode;

    @LogField
    @Column(name = "name")
    private String name;

    /**
     * Not logged, so an update that touches only comments logs empty content.
     */
    @Column(name = "comments")
    private String comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysMenuId() {
        return sysMenuId;
    }

    public void setSysMenuId(String sysMenuId) {
        this.sysMenuId = sysMenuId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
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
}
