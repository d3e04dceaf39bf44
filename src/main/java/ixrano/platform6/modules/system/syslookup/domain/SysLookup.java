/*
 * A JPA entity mapped by property access: the @Id on getId puts every mapping on the getters, so
 * the persistence provider reads and writes through them. The @Transient getters keep the four
 * display values out of SYS_LOOKUP, so only id, sysLookupTypeId, lookupCode, validFlag and
 * displayOrder are stored.
 */
package ixrano.platform6.modules.system.syslookup.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 系统代码: one code of a SysLookupType. Its name and description are kept per language in
 * SysLookupTl; lookupName, description and sid (the id of that translation) are filled for one
 * language by the service, sysLookupTl with the translation found.
 */
@Entity
@Table(name = "SYS_LOOKUP")
public class SysLookup extends BeanBase {

    private static final long serialVersionUID = 1L;

    /**
     * Primary key; translations refer to it through SysLookupTl.sysLookupId.
     */
    private String id;
    /**
     * Id of the SysLookupType this code belongs to.
     */
    private String sysLookupTypeId;
    private String lookupCode;
    private String validFlag;
    private Integer displayOrder;

    private String lookupName;
    private String description;
    private String sid;
    private List<SysLookupTl> sysLookupTl;

    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "SYS_LOOKUP_TYPE_ID")
    public String getSysLookupTypeId() {
        return sysLookupTypeId;
    }

    public void setSysLookupTypeId(String sysLookupTypeId) {
        this.sysLookupTypeId = sysLookupTypeId;
    }

    @Column(name = "LOOKUP_CODE")
    public String getLookupCode() {
        return lookupCode;
    }

    public void setLookupCode(String lookupCode) {
        this.lookupCode = lookupCode;
    }

    @Column(name = "VALID_FLAG")
    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    /**
     * An Integer, so a code without an order stays null rather than 0.
     */
    @Column(name = "DISPLAY_ORDER")
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Not a column, so saving a SysLookup never stores this value.
     */
    @Transient
    public String getLookupName() {
        return lookupName;
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }

    @Transient
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** id of the SysLookupTl that lookupName and description come from */
    @Transient
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Not mapped as an association; it holds only what code sets on it and is null otherwise.
     */
    @Transient
    public List<SysLookupTl> getSysLookupTl() {
        return sysLookupTl;
    }

    public void setSysLookupTl(List<SysLookupTl> sysLookupTl) {
        this.sysLookupTl = sysLookupTl;
    }
}
