/*
 * One stored value of a setting, tied to it by sysProfileOptionsId and scoped by a level code plus
 * the levelValue that level applies to.
 */
package ixrano.platform6.api.sysprofile.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * The value of a setting at one level (1 site, 2 application, 3 user, 4 role, 5 department) for
 * one levelValue.
 */
public class SysProfileOptionValue extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;
    private String sysProfileOptionsId;
    /**
     * May be null; SysProfileAPI returns "" in that case.
     */
    private String profileOptionValue;
    /**
     * A numeric code held as a string; SysProfileAPI reads level "2" matched on the application id
     * first, then falls back to any level "1" row.
     */
    private String profileLevelCode;
    private String levelValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysProfileOptionsId() {
        return sysProfileOptionsId;
    }

    public void setSysProfileOptionsId(String sysProfileOptionsId) {
        this.sysProfileOptionsId = sysProfileOptionsId;
    }

    public String getProfileOptionValue() {
        return profileOptionValue;
    }

    public void setProfileOptionValue(String profileOptionValue) {
        this.profileOptionValue = profileOptionValue;
    }

    public String getProfileLevelCode() {
        return profileLevelCode;
    }

    public void setProfileLevelCode(String profileLevelCode) {
        this.profileLevelCode = profileLevelCode;
    }

    public String getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }
}
