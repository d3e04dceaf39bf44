/*
 * JPA entity for a sys_group row, with one getter and setter per field and audit fields from
 * BeanBase. It holds no name: names and descriptions per language live in SysGroupTl, linked by
 * sysGroupId.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 群组（sys_group）。type "0" 为个人群组（belongTo 为所属用户），"1" 为系统群组。
 * A group of users; type "0" is a personal group owned by the user belongTo, type "1" a system group.
 */
@Entity
@Table(name = "sys_group")
public class SysGroup extends BeanBase {

    /**
     * Fixed version for serialized groups.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 所属机构 */
    @Column(name = "org_id")
    private String orgId;

    /** 所属组织标识 */
    @Column(name = "org_identity")
    private String orgIdentity;

    /** 所属应用 */
    @Column(name = "application_id")
    private String applicationId;

    /** 群组类型：0个人群组，1系统群组 */
    @Column(name = "type")
    private String type;

    /** 个人群组的所属用户 */
    @Column(name = "belong_to")
    private String belongTo;

    /** 是否有效：1有效，0无效 */
    @Column(name = "valid_flag")
    private String validFlag;

    /** 排序 */
    @Column(name = "order_by")
    private BigDecimal orderBy;

    /**
     * Also the value that SysGroupTl.sysGroupId stores for each language row of this group.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * orgId names the organisation, while orgIdentity is a separate marker, as on SysDept and
     * SysMessage.
     */
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * The type is the string "0" or "1", not a number, so compare with equals; belongTo only has
     * meaning for "0".
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    /**
     * "1" means valid and "0" invalid, as for departments.
     */
    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    /**
     * BigDecimal sort key; compare with compareTo, since equals also weighs scale.
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }
}
