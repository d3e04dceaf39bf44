/*
 * A serializable bean for one account that a system uses to call the rest interfaces. It holds the
 * name, password, derived key, type and status strings, and the id of the owning system.
 * RestUserController passes it unchanged to the user service for save, update and paged search.
 */
package ixrano.platform6.restmanage.dto;

import java.io.Serializable;

/**
 * restmanage 的接口用户 (表 sys_resteasy_user): 一个系统调用 rest 接口时所用的账号; baseKey 是
 * MD5(userName + ":" + userPassword), type "0" 的用户不受授权限制.
 */
public class ResteasyUserDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String userName;

    private String userPassword;

    /**
     * Because this key is derived from userName and userPassword, it must be set again whenever
     * either one changes. The setter stores whatever it is given and computes nothing.
     */
    private String baseKey;

    /**
     * A code string; the value with special meaning is described above the class.
     */
    private String type;

    private String status;

    private String systemId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getBaseKey() {
        return baseKey;
    }

    public void setBaseKey(String baseKey) {
        this.baseKey = baseKey;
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

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
