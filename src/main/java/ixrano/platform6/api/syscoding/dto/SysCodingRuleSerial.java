/*
 * Keeps, as a plain bean, the counter of one serial segment under one combination of depended-on
 * values, so each combination counts on its own.
 */
package ixrano.platform6.api.syscoding.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The highest serial number given out for serial segment segmentIndex of a coding rule, for the
 * values (joined by "@@") of the segments it depends on.
 */
public class SysCodingRuleSerial extends BeanDTO {

    /**
     * Java serialization compares this stamp when it reads an instance back; changing it makes
     * forms written under the old stamp unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String baseId;
    private BigDecimal segmentIndex;
    private String dependValues;
    /**
     * BigDecimal is immutable: maxSerial.add(BigDecimal.ONE) yields a new object, so the bump is
     * lost unless it goes back through setMaxSerial.
     */
    private BigDecimal maxSerial;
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

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public BigDecimal getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(BigDecimal segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public String getDependValues() {
        return dependValues;
    }

    public void setDependValues(String dependValues) {
        this.dependValues = dependValues;
    }

    public BigDecimal getMaxSerial() {
        return maxSerial;
    }

    public void setMaxSerial(BigDecimal maxSerial) {
        this.maxSerial = maxSerial;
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
