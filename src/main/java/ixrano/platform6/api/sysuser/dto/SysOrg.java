/*
 * Holds one organisation and its display name as a mutable bean: each field is set and read
 * through a plain accessor, with no checks, defaults or derived values. It carries orgIdentity and
 * appId, which SysOrgVo lacks, so code that fills a SysOrg from a SysOrgVo has to supply those two
 * itself.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

/**
 * An organisation (sys_org); parentOrgId is "-1" at the top, orgName is filled in from its
 * name row for display.
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysOrg extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    private String orgCode;

    /**
     * Text, not a number: test it against the top marker with equals, since == on strings compares
     * references.
     */
    private String parentOrgId;

    /**
     * A String flag, so null, "Y" and any other text are all distinct values.
     */
    private String isMulOrg;

    private String orgIdentity;

    private String responsibleDeptId;

    private String appId;

    private String validFlag;

    /**
     * May be null; sorting by it with compareTo treats 2 and 2.00 as equal, while equals does not.
     */
    private BigDecimal orderBy;

    /** name in the display language */
    private String orgName;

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

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getResponsibleDeptId() {
        return responsibleDeptId;
    }

    public void setResponsibleDeptId(String responsibleDeptId) {
        this.responsibleDeptId = responsibleDeptId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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
}
