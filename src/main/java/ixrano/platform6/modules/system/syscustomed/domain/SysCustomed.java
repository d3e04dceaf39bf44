/*
 * A JPA entity for SYS_CUSTOMED that stores one user's setting as a key and a text value, scoped
 * by organisation id, organisation identity and application id. Two string flags mark whether the
 * key may hold several values and whether the row is a default. All columns are mapped on the
 * getters with no declared lengths or constraints, so any limits come from the table itself.
 */
package ixrano.platform6.modules.system.syscustomed.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 个性化设置: a setting (key and value) of one user in one application, such as the menu style, the
 * skin or a personal group (key PLATFORM_PERSONALGROUP, value the group's id).
 */
@Entity
@Table(name = "SYS_CUSTOMED")
public class SysCustomed extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String orgId;
    private String orgIdentity;
    private String sysAppId;
    private String key;
    private String value;
    private String isMulti;
    private String isDefault;

    /**
     * No generator is declared, so the id has to be assigned before saving.
     */
    @Id
    @Column(name = "ID")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "USER_ID")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Column(name = "ORG_ID")
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Kept next to orgId as a separate plain string; the mapping relates neither of them to an
     * organisation entity.
     */
    @Column(name = "ORG_IDENTITY")
    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    @Column(name = "SYS_APP_ID")
    public String getSysAppId() {
        return sysAppId;
    }

    public void setSysAppId(String sysAppId) {
        this.sysAppId = sysAppId;
    }

    /**
     * The backticks make Hibernate quote the name in the dialect's own way, because KEY is
     * reserved in some databases; on databases where quoted names are case-sensitive, the column
     * must be named exactly KEY.
     */
    @Column(name = "`KEY`")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Quoted for the same reason as KEY; without the backticks, the generated SQL can fail on
     * databases that reserve VALUE.
     */
    @Column(name = "`VALUE`")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** "0" when the user holds one value of the key */
    @Column(name = "IS_MULTI")
    public String getIsMulti() {
        return isMulti;
    }

    public void setIsMulti(String isMulti) {
        this.isMulti = isMulti;
    }

    /**
     * A string flag like isMulti, with no type or check in the mapping, so the meaning of its
     * values lies with the code that writes it.
     */
    @Column(name = "IS_DEFAULT")
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
