/*
 * JPA entity for a sys_dept row, with one getter and setter per field; audit fields such as
 * createdBy, lastUpdatedBy and lastUpdateIp come from BeanBase. deptName is @Transient, so it is
 * neither stored in nor read from sys_dept, and it stays null on loaded departments until set.
 * SysDeptDao copies departments through these accessors with BeanUtils.copyProperties. For a row
 * whose department is gone, it builds one with only the id and validFlag "0" set, then adds the
 * audit fields.
 */
package ixrano.platform6.modules.system.sysorguser.sysdept.domain;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 部门（sys_dept）。deptIndexTreeNo 为上级部门编号的路径（以 / 分隔）。部门名称存于 sys_dept_tl。
 * A department; deptIndexTreeNo is the "/"-separated path of its ancestors' ids. Its name lives in
 * sys_dept_tl and comes along with it only when a department is created.
 */
@Entity
@Table(name = "sys_dept")
public class SysDept extends BeanBase {

    /**
     * Fixed version for serialized departments.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 部门编码 */
    @Column(name = "dept_code")
    private String deptCode;

    /** 部门简称 */
    @Column(name = "dept_alias")
    private String deptAlias;

    /** 所属机构 */
    @Column(name = "org_id")
    private String orgId;

    /** 上级部门，机构下顶级部门为-1 */
    @Column(name = "parent_dept_id")
    private String parentDeptId;

    /** 所属组织标识 */
    @Column(name = "org_identity")
    private String orgIdentity;

    /** 部门层级 */
    @Column(name = "dept_level")
    private Long deptLevel;

    /** 上级部门路径 */
    @Column(name = "dept_index_tree_no")
    private String deptIndexTreeNo;

    /** 部门类型 */
    @Column(name = "dept_type")
    private String deptType;

    /** 邮编 */
    @Column(name = "post")
    private String post;

    /** 电话 */
    @Column(name = "tel")
    private String tel;

    /** 传真 */
    @Column(name = "fax")
    private String fax;

    /** 邮箱 */
    @Column(name = "email")
    private String email;

    /** 工作日历 */
    @Column(name = "work_calendar_id")
    private String workCalendarId;

    /** 部门名称拼音：全拼,简拼 */
    @Column(name = "dept_pinyin")
    private String deptPinYin;

    /** 是否有效：1有效，0无效 */
    @Column(name = "valid_flag")
    private String validFlag;

    /** 排序 */
    @Column(name = "order_by")
    private BigDecimal orderBy;

    /** 部门名称（sys_dept_tl），新建部门时随部门传入 */
    @Transient
    private String deptName;

    /**
     * String key with no generator annotation here, so it must be set before saving. SysDeptDao's
     * placeholders use the access control's target id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptAlias() {
        return deptAlias;
    }

    public void setDeptAlias(String deptAlias) {
        this.deptAlias = deptAlias;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * Either another department's id or "-1" for a top department, so "-1" is not a department to
     * load.
     */
    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * A boxed Long, so it may be null; compare with equals rather than ==.
     */
    public Long getDeptLevel() {
        return deptLevel;
    }

    public void setDeptLevel(Long deptLevel) {
        this.deptLevel = deptLevel;
    }

    public String getDeptIndexTreeNo() {
        return deptIndexTreeNo;
    }

    public void setDeptIndexTreeNo(String deptIndexTreeNo) {
        this.deptIndexTreeNo = deptIndexTreeNo;
    }

    public String getDeptType() {
        return deptType;
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkCalendarId() {
        return workCalendarId;
    }

    public void setWorkCalendarId(String workCalendarId) {
        this.workCalendarId = workCalendarId;
    }

    /**
     * Holds the full and short pinyin of the name in one string separated by a comma, for example
     * "bangongshi,bgs".
     */
    public String getDeptPinYin() {
        return deptPinYin;
    }

    public void setDeptPinYin(String deptPinYin) {
        this.deptPinYin = deptPinYin;
    }

    /**
     * SysDeptDao also returns "0" for access-control rows whose department no longer exists, so
     * "0" does not always mean a stored department.
     */
    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    /**
     * BigDecimal, so sort keys may be fractional. Compare with compareTo, since equals also weighs
     * scale (1.0 vs 1.00).
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Not loaded from the database; it is filled only where a caller sets it, such as when a
     * department is created with its name.
     */
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
