/*
 * Maps a position to sys_position via JPA and also carries three transient fields, positionName,
 * positionDesc and tlId, that are never written to that table. Those transient values let one
 * object hold both the position and one of its sys_position_tl rows, so code saving a position
 * must copy them into a SysPositionTl itself. Three free attribute columns are kept for extension.
 */
package ixrano.platform6.modules.system.sysorguser.sysposition.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 岗位（sys_position）。名称和描述存于 sys_position_tl，由界面随岗位一起传入。
 * A position; its name and description live in sys_position_tl and come along with it from the page.
 */
@Entity
@Table(name = "sys_position")
public class SysPosition extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 岗位编号 */
    @Column(name = "position_code")
    private String positionCode;

    /** 所属组织标识 */
    @Column(name = "org_identity")
    private String orgIdentity;

    /** 排序 */
    @Column(name = "order_by")
    private BigDecimal orderBy;

    /** 扩展属性1 */
    @Column(name = "attribute_01")
    private String attribute01;

    /** 扩展属性2 */
    @Column(name = "attribute_02")
    private String attribute02;

    /** 扩展属性3 */
    @Column(name = "attribute_03")
    private String attribute03;

    /** 岗位名称（sys_position_tl） */
    @Transient
    private String positionName;

    /** 岗位描述（sys_position_tl） */
    @Transient
    private String positionDesc;

    /** 多语言记录主键（sys_position_tl） */
    @Transient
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

    /**
     * Stored copy of the organisation identity; nothing here keeps it in step with the unit it
     * came from.
     */
    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * Sort position as BigDecimal, allowing fractional values between neighbours.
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

    /**
     * Transient: JPA neither reads nor writes it, so it is null on a freshly loaded entity until
     * something fills it.
     */
    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Also transient and null after loading, like positionName.
     */
    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    /**
     * Transient key of the translation row, held only in memory; it carries that row's id
     * alongside the position's own id.
     */
    public String getTlId() {
        return tlId;
    }

    public void setTlId(String tlId) {
        this.tlId = tlId;
    }
}
