/*
 * Carries one value of a rule segment between layers as a plain bean; dependValues tells apart
 * entries of the same segment that apply under different values of the segments it depends on, and
 * comSegmentValueId holds nothing unless a caller sets it. Every setter stores its argument
 * unchecked.
 */
package ixrano.platform6.api.syscoding.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A value (code and name) of segment segmentIndex of a coding rule, for the values (joined by "@@")
 * of the segments it depends on; comSegmentValueId names the common segment value it was copied
 * from.
 */
public class SysCodingRuleSegmentValues extends BeanDTO {

    /**
     * Java serialization compares this stamp when it reads an instance back; changing it makes
     * forms written under the old stamp unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String baseId;
    /**
     * Match it with compareTo, since BigDecimal equals finds 1 and 1.0 unequal.
     */
    private BigDecimal segmentIndex;
    private String segmentName;
    private String segmentValue;
    private String dependValues;
    /**
     * Nullable BigDecimal: sorting needs compareTo plus a rule for null.
     */
    private BigDecimal orderBy;
    private String comSegmentValueId;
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

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public String getSegmentValue() {
        return segmentValue;
    }

    public void setSegmentValue(String segmentValue) {
        this.segmentValue = segmentValue;
    }

    public String getDependValues() {
        return dependValues;
    }

    public void setDependValues(String dependValues) {
        this.dependValues = dependValues;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getComSegmentValueId() {
        return comSegmentValueId;
    }

    public void setComSegmentValueId(String comSegmentValueId) {
        this.comSegmentValueId = comSegmentValueId;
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
