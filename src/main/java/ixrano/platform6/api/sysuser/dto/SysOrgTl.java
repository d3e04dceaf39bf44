package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

/**
 * The name, description and place of an organisation in one language (sys_org_tl).
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysOrgTl extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    private String sysOrgId;

    private String sysLanguageCode;

    private String orgName;

    private String orgDesc;

    private String orgPlace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getOrgPlace() {
        return orgPlace;
    }

    public void setOrgPlace(String orgPlace) {
        this.orgPlace = orgPlace;
    }
}
