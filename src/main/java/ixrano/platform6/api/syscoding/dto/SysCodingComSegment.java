/*
 * Carries one common segment record between layers as a plain bean: every field starts null and
 * each setter stores what it gets without checks, so any default or validation falls to the code
 * that fills it.
 */
package ixrano.platform6.api.syscoding.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 通用码段: a segment whose values several coding rules share.
 */
public class SysCodingComSegment extends BeanDTO {

    /**
     * Java serialization compares this stamp when it reads an instance back; changing it makes
     * forms written under the old stamp unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String sysApplicationId;
    private String segmentName;
    /**
     * Held as BigDecimal, so a check against a length such as 2 should use compareTo, because
     * BigDecimal equals also compares scale and finds 2 and 2.0 unequal.
     */
    private BigDecimal segmentLength;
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

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    /** length of each value */
    public BigDecimal getSegmentLength() {
        return segmentLength;
    }

    public void setSegmentLength(BigDecimal segmentLength) {
        this.segmentLength = segmentLength;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns the stored Date object itself, which is mutable, so a caller who changes it changes
     * this bean too.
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
