/*
 * Maps one row of SYS_PROFILE_OPTION_VALUE to a JPA entity: one value of a setting at one level
 * for one target. As in SysProfileOption, the annotations are on the getters, so JPA uses property
 * access. The row holds no logic, and its id is set by the caller.
 */
package ixrano.platform6.modules.system.sysprofile.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 配置文件值: the value of a SysProfileOption at one level (profileLevelCode 1 site, 2 application,
 * 3 user, 4 role, 5 department) for one levelValue (the id of that application, user, role or
 * department).
 */
@Entity
@Table(name = "SYS_PROFILE_OPTION_VALUE")
public class SysProfileOptionValue extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;
    private String sysProfileOptionsId;
    private String profileOptionValue;
    private String profileLevelCode;
    private String levelValue;

    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds the id of the SysProfileOption this value belongs to. The link is a plain string with
     * no JPA relationship mapping, so no join or cascade follows from it.
     */
    @Column(name = "SYS_PROFILE_OPTIONS_ID")
    public String getSysProfileOptionsId() {
        return sysProfileOptionsId;
    }

    public void setSysProfileOptionsId(String sysProfileOptionsId) {
        this.sysProfileOptionsId = sysProfileOptionsId;
    }

    @Column(name = "PROFILE_OPTION_VALUE")
    public String getProfileOptionValue() {
        return profileOptionValue;
    }

    public void setProfileOptionValue(String profileOptionValue) {
        this.profileOptionValue = profileOptionValue;
    }

    /**
     * Holds the level code as a string, "1" to "5". A lookup must compare strings, so the number 3
     * does not match "3".
     */
    @Column(name = "PROFILE_LEVEL_CODE")
    public String getProfileLevelCode() {
        return profileLevelCode;
    }

    public void setProfileLevelCode(String profileLevelCode) {
        this.profileLevelCode = profileLevelCode;
    }

    /**
     * Holds a value that means something different at each level: at level 3 it is a user id, at
     * level 5 a department id. It must always be read together with profileLevelCode.
     */
    @Column(name = "LEVEL_VALUE")
    public String getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }

}
