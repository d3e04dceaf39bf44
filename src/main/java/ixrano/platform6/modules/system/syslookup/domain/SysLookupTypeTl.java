/*
 * A JPA entity mapped through its getters, one row of SYS_LOOKUP_TYPE_TL per type and language,
 * linked to its type only by sysLookupTypeId. Its id is what SysLookupType.sid holds for the
 * translation being shown.
 */
package ixrano.platform6.modules.system.syslookup.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统代码类型多语言: the name and description of a SysLookupType in one language.
 */
@Entity
@Table(name = "SYS_LOOKUP_TYPE_TL")
public class SysLookupTypeTl extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Id of the SysLookupType this translation belongs to.
     */
    private String sysLookupTypeId;
    private String sysLanguageCode;
    /**
     * Shown as SysLookupType.lookupTypeName when this row is the chosen translation.
     */
    private String lookupTypeName;
    /**
     * Shown as SysLookupType.description in the same case.
     */
    private String description;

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

    @Column(name = "SYS_LANGUAGE_CODE")
    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    @Column(name = "LOOKUP_TYPE_NAME")
    public String getLookupTypeName() {
        return lookupTypeName;
    }

    public void setLookupTypeName(String lookupTypeName) {
        this.lookupTypeName = lookupTypeName;
    }

    @Column(name = "DESCRIPTION")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
