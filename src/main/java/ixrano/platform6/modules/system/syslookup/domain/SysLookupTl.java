/*
 * A JPA entity mapped through its getters, one row of SYS_LOOKUP_TL per code and language. It
 * refers to its code only by sysLookupId, with no mapped association.
 */
package ixrano.platform6.modules.system.syslookup.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统代码多语言: the name and description of a SysLookup in one language.
 */
@Entity
@Table(name = "SYS_LOOKUP_TL")
public class SysLookupTl extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Id of the SysLookup this translation belongs to.
     */
    private String sysLookupId;
    /**
     * Language of this row; SysLookup.sid holds the id of the row chosen for the language being
     * shown.
     */
    private String sysLanguageCode;
    /**
     * Copied into the transient SysLookup.lookupName when this translation is the chosen one.
     */
    private String lookupName;
    private String description;

    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "SYS_LOOKUP_ID")
    public String getSysLookupId() {
        return sysLookupId;
    }

    public void setSysLookupId(String sysLookupId) {
        this.sysLookupId = sysLookupId;
    }

    @Column(name = "SYS_LANGUAGE_CODE")
    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    @Column(name = "LOOKUP_NAME")
    public String getLookupName() {
        return lookupName;
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }

    @Column(name = "DESCRIPTION")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
