/*
 * Plain data holder for one lookup type with its name and description in a single language; each
 * accessor reads or writes one field with no checks. It has no language field, so the language of
 * lookupTypeName and description is not recorded on the object.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A lookup type (代码目录), with its name and description in one language, as the REST resource
 * takes and gives it.
 */
public class SysLookupType extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The type's code string, kept apart from id; SysLookupSimpleVo identifies a type by a field
     * of this name rather than by an id.
     */
    private String lookupType;
    /**
     * systemFlag, validFlag and usageModifier are free strings: the class neither restricts nor
     * interprets their values.
     */
    private String systemFlag;
    private String validFlag;
    private String usageModifier;
    /**
     * Set and returned unchanged; nothing here checks it against any application.
     */
    private String sysApplicationId;
    private String lookupTypeName;
    private String description;
    private String sid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLookupType() {
        return lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    public String getSystemFlag() {
        return systemFlag;
    }

    public void setSystemFlag(String systemFlag) {
        this.systemFlag = systemFlag;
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

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getLookupTypeName() {
        return lookupTypeName;
    }

    public void setLookupTypeName(String lookupTypeName) {
        this.lookupTypeName = lookupTypeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** id of the translation that lookupTypeName and description come from */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
