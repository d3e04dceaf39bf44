/*
 * Records, as a plain bean, one coding value given out: the rule that produced it (codingId), the
 * form and module that received it, and the serial it consumed. isDeleted is a string flag, and no
 * setter checks or defaults any field.
 */
package ixrano.platform6.api.syscoding.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A coding value given out by a coding rule (codingId) to a form of a module, with the serial
 * number it used; isDeleted marks a value whose serial number may be given out again.
 */
public class SysCodingUsedInfo extends BeanDTO {

    /**
     * Java serialization compares this stamp when it reads an instance back; changing it makes
     * forms written under the old stamp unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Only codingId ties the value to its rule; codingName is null whenever the query that loaded
     * it did not join the rule.
     */
    private String codingId;
    private String codingName;
    private String codingValue;
    private String formId;
    private String moduleName;
    /**
     * Compare with compareTo, since BigDecimal equals finds 5 and 5.0 unequal.
     */
    private BigDecimal usedSerial;
    private String usedSerialDepend;
    /**
     * A String, not a boolean: put the flag constant on the left of equals, so an unset null flag
     * reads as not matching instead of throwing.
     */
    private String isDeleted;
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

    public String getCodingId() {
        return codingId;
    }

    public void setCodingId(String codingId) {
        this.codingId = codingId;
    }

    /** name of the coding rule, when a query joins it */
    public String getCodingName() {
        return codingName;
    }

    public void setCodingName(String codingName) {
        this.codingName = codingName;
    }

    public String getCodingValue() {
        return codingValue;
    }

    public void setCodingValue(String codingValue) {
        this.codingValue = codingValue;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public BigDecimal getUsedSerial() {
        return usedSerial;
    }

    public void setUsedSerial(BigDecimal usedSerial) {
        this.usedSerial = usedSerial;
    }

    public String getUsedSerialDepend() {
        return usedSerialDepend;
    }

    public void setUsedSerialDepend(String usedSerialDepend) {
        this.usedSerialDepend = usedSerialDepend;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns the stored mutable Date itself; edits by a caller change this record.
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

    public String getLastUpdateIp() {
        return lastUpdateIp;
    }

    public void setLastUpdateIp(String lastUpdateIp) {
        this.lastUpdateIp = lastUpdateIp;
    }
}
