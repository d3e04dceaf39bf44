/*
 * A plain bean of seven String fields behind getters and setters that only read or write them.
 * userId, orgId and secretLevel are the keys, and the three name fields sit beside them. Nothing
 * in this code ties each name to its key.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

/**
 * The secret level of a user in an organisation (sys_user_secret); userName, orgName and
 * secretLevelName are filled in for display.
 */
public class SysUserSecret extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    private String userId;

    private String orgId;

    /**
     * A code kept as a String; its readable label travels separately in secretLevelName.
     */
    private String secretLevel;

    /**
     * Changing userId or orgId leaves userName and orgName as they were, so a caller that changes
     * a key also sets the matching name.
     */
    private String userName;

    private String orgName;

    private String secretLevelName;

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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSecretLevel() {
        return secretLevel;
    }

    public void setSecretLevel(String secretLevel) {
        this.secretLevel = secretLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSecretLevelName() {
        return secretLevelName;
    }

    public void setSecretLevelName(String secretLevelName) {
        this.secretLevelName = secretLevelName;
    }
}
