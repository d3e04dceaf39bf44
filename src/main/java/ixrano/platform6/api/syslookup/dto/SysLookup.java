/*
 * Plain data holder for one code of a lookup type: each getter returns its field as set, with no
 * checks, defaults or derived values. It has no language field, unlike SysLookupTl, so the
 * language of lookupName and description is not recorded on the object itself.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A code of a lookup type, with its name and description in one language, as the REST resource
 * takes and gives it.
 */
public class SysLookup extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Set and returned unchanged; nothing in this class checks it against any SysLookupType.
     */
    private String sysLookupTypeId;
    private String lookupCode;
    private String validFlag;
    /**
     * Integer rather than int, so it can be null when no order is given; any comparison or
     * unboxing must allow for that.
     */
    private Integer displayOrder;
    private String lookupName;
    private String description;
    private String sid;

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

    public String getLookupCode() {
        return lookupCode;
    }

    public void setLookupCode(String lookupCode) {
        this.lookupCode = lookupCode;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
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

    /** id of the translation that lookupName and description come from */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
