/*
 * Holds one position row together with a name, description and tlId, as a mutable bean whose plain
 * accessors store and return values with no checks, defaults or derived values. SysPositionTl
 * holds the per-language row and refers back to a position through sysPositionId.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

/**
 * A position (sys_position); positionName and positionDesc are filled in from its name row
 * for display.
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysPosition extends BeanBase {

    /**
     * Keep this fixed; a changed value stops older serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * positionCode and orgIdentity are free text here; nothing in this class checks their form or
     * uniqueness.
     */
    private String positionCode;

    private String orgIdentity;

    private BigDecimal orderBy;

    /**
     * Three spare text columns whose meaning this class does not fix.
     */
    private String attribute01;

    private String attribute02;

    private String attribute03;

    private String positionName;

    private String positionDesc;

    /**
     * Set and read only through its accessors; nothing in this class ties it to id or to the name
     * fields.
     */
    private String tlId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * Returns the stored BigDecimal, which may be null; callers that sort by it must handle that
     * case.
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getAttribute01() {
        return attribute01;
    }

    public void setAttribute01(String attribute01) {
        this.attribute01 = attribute01;
    }

    public String getAttribute02() {
        return attribute02;
    }

    public void setAttribute02(String attribute02) {
        this.attribute02 = attribute02;
    }

    public String getAttribute03() {
        return attribute03;
    }

    public void setAttribute03(String attribute03) {
        this.attribute03 = attribute03;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public String getTlId() {
        return tlId;
    }

    public void setTlId(String tlId) {
        this.tlId = tlId;
    }
}
