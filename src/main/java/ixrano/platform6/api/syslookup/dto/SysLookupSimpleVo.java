package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A code of a lookup type as a list offers it: type, code, name and description (lookupDes) in
 * one language.
 */
public class SysLookupSimpleVo extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String lookupType;
    private String lookupCode;
    private String lookupName;
    private String lookupDes;

    public String getLookupType() {
        return lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    public String getLookupCode() {
        return lookupCode;
    }

    public void setLookupCode(String lookupCode) {
        this.lookupCode = lookupCode;
    }

    public String getLookupName() {
        return lookupName;
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }

    public String getLookupDes() {
        return lookupDes;
    }

    public void setLookupDes(String lookupDes) {
        this.lookupDes = lookupDes;
    }
}
