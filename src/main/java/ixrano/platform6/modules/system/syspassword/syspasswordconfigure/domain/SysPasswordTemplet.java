/*
 * Maps one row of sys_password_templet to a JPA entity. The row holds the value of one password
 * rule for one template level. Four of its columns persist, and one more field, templetKeyDesc, is
 * transient and filled only for display. Values and states are strings, so callers parse them. The
 * id has no generator and must be set by the caller.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The value of one password rule (templetKey, a SysPasswordConfigure key) for one password
 * template level: templetType holds the SysPasswordTempletLevel id, templetState "1" marks the
 * rule as in force.
 */
@Entity
@Table(name = "sys_password_templet")
public class SysPasswordTemplet implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "templet_key")
    private String templetKey;

    @Column(name = "templet_value")
    private String templetValue;

    @Column(name = "templet_state")
    private String templetState;

    @Column(name = "templet_type")
    private String templetType;

    /** the rule's name (SysPasswordConfigure.configureName), filled in for display, not stored */
    @Transient
    private String templetKeyDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds the rule's key, which matches SysPasswordConfigure.configureKey, for example
     * "intensity".
     */
    public String getTempletKey() {
        return templetKey;
    }

    public void setTempletKey(String templetKey) {
        this.templetKey = templetKey;
    }

    /**
     * The value is stored as text whatever the rule's kind. A numeric rule such as a count of
     * earlier passwords must be parsed by its reader, and that parse fails on null or on
     * non-digits.
     */
    public String getTempletValue() {
        return templetValue;
    }

    public void setTempletValue(String templetValue) {
        this.templetValue = templetValue;
    }

    /**
     * Only the string "1" marks the rule as in force. "0", null and any other string do not.
     */
    public String getTempletState() {
        return templetState;
    }

    public void setTempletState(String templetState) {
        this.templetState = templetState;
    }

    public String getTempletType() {
        return templetType;
    }

    public void setTempletType(String templetType) {
        this.templetType = templetType;
    }

    public String getTempletKeyDesc() {
        return templetKeyDesc;
    }

    public void setTempletKeyDesc(String templetKeyDesc) {
        this.templetKeyDesc = templetKeyDesc;
    }
}
