/*
 * Maps the text of an organisation unit in one language to a row of sys_org_tl via JPA. A row is
 * tied to its unit only by the string sysOrgId, not by a mapped relation, so loading it never
 * loads the unit.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 组织机构的多语言信息（sys_org_tl），每个机构每种语言一条。
 * The name, description and place of an organisation unit in one language.
 */
@Entity
@Table(name = "sys_org_tl")
public class SysOrgTl extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 机构 */
    @Column(name = "sys_org_id")
    private String sysOrgId;

    /** 语言 */
    @Column(name = "sys_language_code")
    private String sysLanguageCode;

    /** 机构名称 */
    @Column(name = "org_name")
    private String orgName;

    /** 机构描述 */
    @Column(name = "org_desc")
    private String orgDesc;

    /** 机构地址 */
    @Column(name = "org_place")
    private String orgPlace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Together with sysLanguageCode this identifies the unit's text in one language; the class
     * does not itself stop two rows sharing the same pair.
     */
    public String getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(String sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public void setOrgDesc(String orgDesc) {
        this.orgDesc = orgDesc;
    }

    /**
     * The address is held per language, like name and description, so each language can spell it
     * differently.
     */
    public String getOrgPlace() {
        return orgPlace;
    }

    public void setOrgPlace(String orgPlace) {
        this.orgPlace = orgPlace;
    }
}
