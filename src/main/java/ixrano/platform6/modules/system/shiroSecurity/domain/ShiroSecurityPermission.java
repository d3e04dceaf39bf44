/*
 * Holds one permission entry as a plain data object. A permission string is tied to a resource and
 * a user key (commonkey) through the constructor. Target ID, permission type, the allow and deny
 * values, and the application ID are filled in afterwards through setters. Each getter returns its
 * field unchanged, so any field not yet set reads as null.
 */
package ixrano.platform6.modules.system.shiroSecurity.domain;

import ixrano.platform6.core.redis.JedisSentinelPool;

/**
 * 类ShiroSecurityPermission的描述：权限对象
 *
 */
public class ShiroSecurityPermission {
    /**
     * 资源ID
     */
    private String resourceid;
    /**
     * 授权字符串
     */
    private String permissionkey;
    /**
     * 目标ID
     */
    private String targetid;
    /**
     * 权限类型
     */
    private String permissType;

    /**
     * Reads the user key set by the constructor or by setCommonkey; the field is declared further
     * down the class.
     */
    public String getCommonkey() {
        return commonkey;
    }

    public void setCommonkey(String commonkey) {
        this.commonkey = commonkey;
    }

    /**
     * 允许授权
     */
    private Long accessibility;
    /**
     * 禁止授权
     */
    private Long operability;

    /**
     * 应用系统ID
     */
    private String sysApplicationId;
    /**
     * 工号
     */
    private String commonkey;
    public JedisSentinelPool jedisSentinelPool;
    /**
     * Sets only the user key, permission string and resource ID. The argument order is commonkey,
     * permissionkey, resourceid, which differs from the field order, so callers must pass the user
     * key first.
     */
    public ShiroSecurityPermission(String commonkey,String permissionkey,String resourceid) {
            this.permissionkey = permissionkey;
            this.resourceid = resourceid;
            this.commonkey=commonkey;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getPermissionkey() {
        return permissionkey;
    }

    public void setPermissionkey(String permissionkey) {
        this.permissionkey = permissionkey;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getPermissType() {
        return permissType;
    }

    public void setPermissType(String permissType) {
        this.permissType = permissType;
    }

    public Long getAccessibility() {
        return accessibility;
    }

    public void setAccessibility(Long accessibility) {
        this.accessibility = accessibility;
    }

    public Long getOperability() {
        return operability;
    }

    public void setOperability(Long operability) {
        this.operability = operability;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }
}
