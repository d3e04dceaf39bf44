/*
 * Maps one row of SYS_PROFILE_OPTION to a JPA entity that defines a setting: its code and name,
 * the levels at which values may be set, whether a level may hold several values, and the SQL that
 * lists the allowed values. @Id and @Column sit on the getters, so JPA uses property access, and
 * the private fields are reached only through these accessors. The one method with logic picks the
 * application id used for logging.
 */
package ixrano.platform6.modules.system.sysprofile.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 配置文件: a setting of the platform, by its code. Its values (SysProfileOptionValue) are kept per
 * level: site, application, user, role or department, as far as the level's enabled flag is "Y".
 */
@Entity
@Table(name = "SYS_PROFILE_OPTION")
public class SysProfileOption extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;
    private String sysApplicationId;
    private String profileOptionCode;
    private String profileOptionName;
    private String validFlag;
    private String usageModifier;
    private String systemFlag;
    private String sqlValidation;
    /**
     * Each of the five level flags is a string. The class comment says a level is enabled only
     * when its flag is "Y", so a null flag or a lower-case "y" does not count as enabled.
     */
    private String siteEnabledFlag;
    private String appEnabledFlag;
    private String userEnabledFlag;
    private String roleEnabledFlag;
    private String deptEnabledFlag;
    private String ynMultiValue;

    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "SYS_APPLICATION_ID")
    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    @Column(name = "PROFILE_OPTION_CODE")
    public String getProfileOptionCode() {
        return profileOptionCode;
    }

    public void setProfileOptionCode(String profileOptionCode) {
        this.profileOptionCode = profileOptionCode;
    }

    @Column(name = "PROFILE_OPTION_NAME")
    public String getProfileOptionName() {
        return profileOptionName;
    }

    public void setProfileOptionName(String profileOptionName) {
        this.profileOptionName = profileOptionName;
    }

    @Column(name = "VALID_FLAG")
    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    /** PlatformConstant.UseageModifier ordinal; "0" is shared by every application */
    @Column(name = "USAGE_MODIFIER")
    public String getUsageModifier() {
        // Holds the ordinal as a string. "0" and null differ, so a row with no value is not
        // treated as shared.
        return usageModifier;
    }

    public void setUsageModifier(String usageModifier) {
        this.usageModifier = usageModifier;
    }

    /** "0" marks system data that may not be deleted */
    @Column(name = "SYSTEM_FLAG")
    public String getSystemFlag() {
        return systemFlag;
    }

    public void setSystemFlag(String systemFlag) {
        this.systemFlag = systemFlag;
    }

    /** SQL whose rows offer the values of the setting */
    @Column(name = "SQL_VALIDATION")
    public String getSqlValidation() {
        // Holds SQL text as stored. The entity neither runs nor checks it.
        return sqlValidation;
    }

    public void setSqlValidation(String sqlValidation) {
        this.sqlValidation = sqlValidation;
    }

    @Column(name = "SITE_ENABLED_FLAG")
    public String getSiteEnabledFlag() {
        return siteEnabledFlag;
    }

    public void setSiteEnabledFlag(String siteEnabledFlag) {
        this.siteEnabledFlag = siteEnabledFlag;
    }

    @Column(name = "APP_ENABLED_FLAG")
    public String getAppEnabledFlag() {
        return appEnabledFlag;
    }

    public void setAppEnabledFlag(String appEnabledFlag) {
        this.appEnabledFlag = appEnabledFlag;
    }

    @Column(name = "USER_ENABLED_FLAG")
    public String getUserEnabledFlag() {
        return userEnabledFlag;
    }

    public void setUserEnabledFlag(String userEnabledFlag) {
        this.userEnabledFlag = userEnabledFlag;
    }

    @Column(name = "ROLE_ENABLED_FLAG")
    public String getRoleEnabledFlag() {
        return roleEnabledFlag;
    }

    public void setRoleEnabledFlag(String roleEnabledFlag) {
        this.roleEnabledFlag = roleEnabledFlag;
    }

    @Column(name = "DEPT_ENABLED_FLAG")
    public String getDeptEnabledFlag() {
        return deptEnabledFlag;
    }

    public void setDeptEnabledFlag(String deptEnabledFlag) {
        this.deptEnabledFlag = deptEnabledFlag;
    }

    /** "N" when a level value may hold only one value */
    @Column(name = "YN_MULTI_VALUE")
    public String getYnMultiValue() {
        // Only "N" limits a level to a single value. Any other string, null included, does not
        // match "N".
        return ynMultiValue;
    }

    public void setYnMultiValue(String ynMultiValue) {
        this.ynMultiValue = ynMultiValue;
    }

    /** the application set for the log, else the option's own application */
    @Override
    public String returnLogAppId() {
        // Uses the inherited logAppId when it is set and falls back to the option's own
        // application otherwise. For example, with logAppId null and sysApplicationId "A" it
        // returns "A", and with logAppId "B" it returns "B" whatever the option's application is.
        return logAppId != null ? logAppId : sysApplicationId;
    }
}
