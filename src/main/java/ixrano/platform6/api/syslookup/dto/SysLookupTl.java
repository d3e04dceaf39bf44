/*
 * Plain data holder that pairs a lookup name and description with a language code; getters and
 * setters pass values through unchanged.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * The name and description of a lookup code in one language.
 */
public class SysLookupTl extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Set and returned unchanged; nothing here ties it to an existing lookup code.
     */
    private String sysLookupId;
    /**
     * A plain string; the class neither validates it nor limits it to any set of language codes.
     */
    private String sysLanguageCode;
    private String lookupName;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysLookupId() {
        return sysLookupId;
    }

    public void setSysLookupId(String sysLookupId) {
        this.sysLookupId = sysLookupId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    public String getLookupName() {
        return lookupName;
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
