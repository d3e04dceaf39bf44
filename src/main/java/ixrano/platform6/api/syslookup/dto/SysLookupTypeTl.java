/*
 * Plain data holder that pairs a lookup type name and description with a language code; accessors
 * pass values through unchanged.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * The name and description of a lookup type in one language.
 */
public class SysLookupTypeTl extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Set and returned unchanged; nothing in this class ties it to an existing lookup type.
     */
    private String sysLookupTypeId;
    /**
     * A plain string; the class neither validates it nor limits it to any set of language codes.
     */
    private String sysLanguageCode;
    private String lookupTypeName;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysLookupTypeId() {
        return sysLookupTypeId;
    }

    public void setSysLookupTypeId(String sysLookupTypeId) {
        this.sysLookupTypeId = sysLookupTypeId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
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
}
