/*
 * A controlled resource (a menu or a page component) in the form other modules use. SysResourceAPI
 * fills it from, and copies it into, the authorization module's domain SysResource with
 * PojoUtil.copyProperties, so its properties line up with that entity's.
 */
package ixrano.platform6.api.sysresource.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * 受控资源（菜单或页面组件），供其他模块使用的形式。
 */
public class SysResource extends BeanDTO {

    private static final long serialVersionUID = 1L;

    /**
     * deleteSysResource reads only this property; the stored resource is found by it.
     */
    private String id;

    /** 名称 */
    private String key;

    /** URL 或组件编码 */
    private String value;

    /** MENU 或 COMPONENT */
    private String type;

    private String desc;

    /**
     * For a page component, the id of its menu; getSysResourceByParentId lists a menu's components
     * by this value.
     */
    private String parentId;

    private String sysApplicationId;

    private String orgIdentity;

    private String resStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public String getResStatus() {
        return resStatus;
    }

    public void setResStatus(String resStatus) {
        this.resStatus = resStatus;
    }
}
