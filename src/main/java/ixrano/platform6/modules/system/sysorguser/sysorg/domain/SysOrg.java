/*
 * Maps one organisation unit to a row of sys_org through JPA, each field bound to the column in
 * its annotation. Units form a tree through the parent id. Codes such as isMulOrg and validFlag
 * are plain strings, and this class does not derive orgIdentity from isMulOrg, so whoever saves a
 * unit sets it.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 组织机构（sys_org）。isMulOrg "Y" 的机构自成一个组织（orgIdentity 为其自身编号），其余机构继承上级的组织标识。
 * An organisation unit; a multi-org unit ("Y") is its own org identity, the others inherit it.
 */
@Entity
@Table(name = "sys_org")
public class SysOrg extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 机构编码 */
    @Column(name = "org_code")
    private String orgCode;

    /** 上级机构，顶级为-1 */
    @Column(name = "parent_org_id")
    private String parentOrgId;

    /** 是否多组织：Y是，N否 */
    @Column(name = "is_mul_org")
    private String isMulOrg;

    /** 所属组织标识 */
    @Column(name = "org_identity")
    private String orgIdentity;

    /** 负责部门 */
    @Column(name = "responsible_dept_id")
    private String responsibleDeptId;

    /** 所属应用 */
    @Column(name = "app_id")
    private String appId;

    /** 是否有效：1有效，0无效 */
    @Column(name = "valid_flag")
    private String validFlag;

    /** 排序 */
    @Column(name = "order_by")
    private BigDecimal orderBy;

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

    /**
     * Parent unit's id, a plain string rather than a mapped relation, so loading a unit never
     * loads its parent.
     */
    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    /**
     * Text flag compared as a string; values other than "Y" and "N" are not rejected here.
     */
    public String getIsMulOrg() {
        return isMulOrg;
    }

    public void setIsMulOrg(String isMulOrg) {
        this.isMulOrg = isMulOrg;
    }

    /**
     * Stored as its own column rather than computed, so it has to be rewritten when isMulOrg or
     * the parent changes.
     */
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

    /**
     * Sort position as BigDecimal, so values such as 1.5 can fall between whole-numbered
     * neighbours.
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }
}
