/*
 * Plain data holder for one menu's name and description in one language. SysMenuAPI builds it from
 * the translation service's record, or returns null when no such record exists.
 */
package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * 菜单在一种语言下的名称和描述，供其他模块使用的形式。
 */
public class SysMenuTl extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;

    private String sysMenuId;

    private String sysLanguageCode;

    private String name;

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

    /**
     * getSysMenuNameById returns this value, so a null here also yields a null name.
     */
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
