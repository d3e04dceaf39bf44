/*
 * Describes one segment of a coding rule as a plain bean: segmentType decides which of its fields
 * matter, and segmentRelation names the earlier segments whose values it depends on. Every field
 * starts null and each setter stores its argument without checks, so keeping a type's fields
 * consistent, and making a relation name only earlier segments, falls to the code that fills this
 * bean.
 */
package ixrano.platform6.api.syscoding.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 组装段: segment segmentIndex (from 1) of a coding rule. segmentType 1 takes a value of a range (its
 * own values, or those of the common segment comSegmentId), 3 a serial number, 4 the date in
 * format, 5 a random UUID, 6 a function's value, 7 the value of an SQL expression. segmentRelation
 * lists the indexes (joined by "@@") of the earlier segments it depends on.
 */
public class SysCodingRuleSegment extends BeanDTO {

    /**
     * Java serialization compares this stamp when it reads an instance back; changing it makes
     * forms written under the old stamp unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String baseId;
    /**
     * Counted from 1 and held as BigDecimal: match it against another index with compareTo, since
     * BigDecimal equals also compares scale and finds 1 and 1.0 unequal.
     */
    private BigDecimal segmentIndex;
    /**
     * Compare as "3".equals(getSegmentType()), which also copes with null; a code stored with a
     * leading zero or a space, such as "03", matches none of the listed types.
     */
    private String segmentType;
    private BigDecimal segmentLength;
    private String segmentRelation;
    private String segmentPrefixion;
    private String segmentSuffix;
    private String comSegmentId;
    /**
     * These serial settings are BigDecimal and may be null; arithmetic such as start.add(step)
     * returns a new object and leaves the field unchanged until the setter stores the result.
     */
    private BigDecimal serialNumberStart;
    private BigDecimal serialNumberEnd;
    private BigDecimal serialStep;
    /**
     * These flags are strings, not booleans, so they hold whatever the caller stores; nothing in
     * this class turns them into true or false.
     */
    private String isInputSerial;
    private String format;
    private String isCurrentTime;
    private String func;
    private String sqlExpression;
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

    public String getSegmentType() {
        return segmentType;
    }

    public void setSegmentType(String segmentType) {
        this.segmentType = segmentType;
    }

    public BigDecimal getSegmentLength() {
        return segmentLength;
    }

    public void setSegmentLength(BigDecimal segmentLength) {
        this.segmentLength = segmentLength;
    }

    public String getSegmentRelation() {
        return segmentRelation;
    }

    public void setSegmentRelation(String segmentRelation) {
        this.segmentRelation = segmentRelation;
    }

    public String getSegmentPrefixion() {
        return segmentPrefixion;
    }

    public void setSegmentPrefixion(String segmentPrefixion) {
        this.segmentPrefixion = segmentPrefixion;
    }

    public String getSegmentSuffix() {
        return segmentSuffix;
    }

    public void setSegmentSuffix(String segmentSuffix) {
        this.segmentSuffix = segmentSuffix;
    }

    public String getComSegmentId() {
        return comSegmentId;
    }

    public void setComSegmentId(String comSegmentId) {
        this.comSegmentId = comSegmentId;
    }

    public BigDecimal getSerialNumberStart() {
        return serialNumberStart;
    }

    public void setSerialNumberStart(BigDecimal serialNumberStart) {
        this.serialNumberStart = serialNumberStart;
    }

    public BigDecimal getSerialNumberEnd() {
        return serialNumberEnd;
    }

    public void setSerialNumberEnd(BigDecimal serialNumberEnd) {
        this.serialNumberEnd = serialNumberEnd;
    }

    public BigDecimal getSerialStep() {
        return serialStep;
    }

    public void setSerialStep(BigDecimal serialStep) {
        this.serialStep = serialStep;
    }

    public String getIsInputSerial() {
        return isInputSerial;
    }

    public void setIsInputSerial(String isInputSerial) {
        this.isInputSerial = isInputSerial;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getIsCurrentTime() {
        return isCurrentTime;
    }

    public void setIsCurrentTime(String isCurrentTime) {
        this.isCurrentTime = isCurrentTime;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getSqlExpression() {
        return sqlExpression;
    }

    public void setSqlExpression(String sqlExpression) {
        this.sqlExpression = sqlExpression;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns the stored mutable Date itself; edits by a caller change this segment's record.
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
