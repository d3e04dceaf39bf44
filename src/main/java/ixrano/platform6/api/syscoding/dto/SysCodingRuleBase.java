/*
 * Carries a coding rule's header between layers as a plain bean: every field starts null and each
 * setter stores its argument unchecked, so status can hold any string, not only the two values
 * named in the class comment.
 */
package ixrano.platform6.api.syscoding.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 编码规则: a coding rule of an application, made of segments. Status "1" is being edited,
 * "3" published.
 */
public class SysCodingRuleBase extends BeanDTO {

    /**
     * Java serialization compares this stamp when it reads an instance back; changing it makes
     * forms written under the old stamp unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String sysApplicationId;
    private String codingName;
    private String codingCode;
    /**
     * A BigDecimal, so comparing it with a count such as 3 needs compareTo or intValue(), since
     * equals also compares scale and finds 3 and 3.00 unequal.
     */
    private BigDecimal segmentNumber;
    private String ruleRemark;
    /**
     * Test it as "3".equals(getStatus()) rather than getStatus().equals("3"), which throws
     * NullPointerException while status is still unset.
     */
    private String status;
    private String createdBy;
    private Date creationDate;
    private String lastUpdatedBy;
    private Date lastUpdateDate;
    private String lastUpdateIp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getCodingName() {
        return codingName;
    }

    public void setCodingName(String codingName) {
        this.codingName = codingName;
    }

    public String getCodingCode() {
        return codingCode;
    }

    public void setCodingCode(String codingCode) {
        this.codingCode = codingCode;
    }

    public BigDecimal getSegmentNumber() {
        return segmentNumber;
    }

    public void setSegmentNumber(BigDecimal segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public String getRuleRemark() {
        return ruleRemark;
    }

    public void setRuleRemark(String ruleRemark) {
        this.ruleRemark = ruleRemark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns the stored Date object itself; a caller who changes it changes this rule's record
     * too.
     */
    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Free text here: no format is checked, and null passes through.
     */
    public String getLastUpdateIp() {
        return lastUpdateIp;
    }

    public void setLastUpdateIp(String lastUpdateIp) {
        this.lastUpdateIp = lastUpdateIp;
    }
}
