/*
 * A platform setting as the REST resource takes and gives it: a plain bean of text properties with
 * no checks, so any code or flag may arrive null or as any string.
 */
package ixrano.platform6.api.sysprofile.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A setting of the platform as the REST resource takes and gives it.
 */
public class SysProfileOption extends BeanDTO {

    /**
     * Fixed at 1; changing it stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The value rows of a setting point back to it through their sysProfileOptionsId, and
     * SysProfileAPI looks values up by matching that against the setting's id.
     */
    private String id;
    /**
     * When a setting with the caller's application id and a shared setting have the same code,
     * SysProfileAPI takes the one whose application id equals the caller's appId.
     */
    private String sysApplicationId;
    /**
     * One code can name several settings (one per application, plus shared ones), so a lookup by
     * code alone can return more than one row.
     */
    private String profileOptionCode;
    private String profileOptionName;
    private String validFlag;
    /**
     * Kept as text; SysProfileAPI counts a setting as shared by every application when this equals
     * the ordinal of PlatformConstant.UseageModifier.publicLevel written as a decimal string.
     */
    private String usageModifier;
    private String systemFlag;
    private String sqlValidation;
    private String siteEnabledFlag;
    private String appEnabledFlag;
    private String userEnabledFlag;
    private String roleEnabledFlag;
    private String deptEnabledFlag;
    private String ynMultiValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getProfileOptionCode() {
        return profileOptionCode;
    }

    public void setProfileOptionCode(String profileOptionCode) {
        this.profileOptionCode = profileOptionCode;
    }

    public String getProfileOptionName() {
        return profileOptionName;
    }

    public void setProfileOptionName(String profileOptionName) {
        this.profileOptionName = profileOptionName;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getUsageModifier() {
        return usageModifier;
    }

    public void setUsageModifier(String usageModifier) {
        this.usageModifier = usageModifier;
    }

    public String getSystemFlag() {
        return systemFlag;
    }

    public void setSystemFlag(String systemFlag) {
        this.systemFlag = systemFlag;
    }

    public String getSqlValidation() {
        return sqlValidation;
    }

    public void setSqlValidation(String sqlValidation) {
        this.sqlValidation = sqlValidation;
    }

    public String getSiteEnabledFlag() {
        return siteEnabledFlag;
    }

    public void setSiteEnabledFlag(String siteEnabledFlag) {
        this.siteEnabledFlag = siteEnabledFlag;
    }

    public String getAppEnabledFlag() {
        return appEnabledFlag;
    }

    public void setAppEnabledFlag(String appEnabledFlag) {
        this.appEnabledFlag = appEnabledFlag;
    }

    public String getUserEnabledFlag() {
        return userEnabledFlag;
    }

    public void setUserEnabledFlag(String userEnabledFlag) {
        this.userEnabledFlag = userEnabledFlag;
    }

    public String getRoleEnabledFlag() {
        return roleEnabledFlag;
    }

    public void setRoleEnabledFlag(String roleEnabledFlag) {
        this.roleEnabledFlag = roleEnabledFlag;
    }

    public String getDeptEnabledFlag() {
        return deptEnabledFlag;
    }

    public void setDeptEnabledFlag(String deptEnabledFlag) {
        this.deptEnabledFlag = deptEnabledFlag;
    }

    public String getYnMultiValue() {
        return ynMultiValue;
    }

    public void setYnMultiValue(String ynMultiValue) {
        this.ynMultiValue = ynMultiValue;
    }
}
