/*
 * Carries one organisation edit as a flat, serializable object: the sys_org fields that the form
 * changes, plus the name, description and place of one name row. Every field has a plain accessor
 * and no checks. It holds no orgIdentity, appId, version or audit data, so those have to come from
 * elsewhere when the values are written back to a SysOrg.
 */
package ixrano.platform6.api.sysuser.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An organisation with its name row, as the org form sends it: the sys_org properties that the
 * form edits (isMulOrg "Y" for an org that is its own org identity) and orgName, orgDesc and
 * orgPlace.
 */
public class SysOrgVo implements Serializable {

    /**
     * Keep this fixed; a changed value stops older serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The organisation's id; a SysOrgTl row keeps its own id and links back through sysOrgId.
     */
    private String id;

    private String orgCode;

    private String parentOrgId;

    private String isMulOrg;

    private String responsibleDeptId;

    private String validFlag;

    private BigDecimal orderBy;

    /**
     * Of orgName, orgDesc and orgPlace, SysOrg carries only orgName; SysOrgTl has all three under
     * the same names.
     */
    private String orgName;

    private String orgDesc;

    private String orgPlace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public String getIsMulOrg() {
        return isMulOrg;
    }

    public void setIsMulOrg(String isMulOrg) {
        this.isMulOrg = isMulOrg;
    }

    public String getResponsibleDeptId() {
        return responsibleDeptId;
    }

    public void setResponsibleDeptId(String responsibleDeptId) {
        this.responsibleDeptId = responsibleDeptId;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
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
