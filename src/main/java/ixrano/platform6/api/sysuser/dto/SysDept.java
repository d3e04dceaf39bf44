/*
 * Holds one department as handed to other modules: plain fields with getters and setters and no
 * logic. Each setter stores the given value, null included, and each getter returns it unchanged.
 * SysUserDeptPositionAPI fills instances by copying from the department entity it loads.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

import java.math.BigDecimal;

/**
 * A department (sys_dept); parentDeptId is "-1" for a top-level dept of its org, deptName
 * is filled in for display.
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysDept extends BeanBase {

    /**
     * Fixed serialization version id; changing it makes instances serialized before the change
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The lookups in SysUserDeptPositionAPI join on this id, matching it against the deptId of
     * each user-dept-position relation.
     */
    private String id;

    private String deptCode;

    private String deptAlias;

    private String orgId;

    private String parentDeptId;

    private String orgIdentity;

    /**
     * A Long rather than a long, so an unset level stays null instead of becoming 0.
     */
    private Long deptLevel;

    private String deptIndexTreeNo;

    private String deptType;

    private String post;

    private String tel;

    private String fax;

    private String email;

    private String workCalendarId;

    private String deptPinYin;

    private String validFlag;

    /**
     * Sort key for display order; the dept queries in SysUserDeptPositionAPI sort on the entity's
     * orderBy. BigDecimal keeps fractional keys such as 1.5 exact, so such a key sorts exactly
     * between 1 and 2.
     */
    private BigDecimal orderBy;

    private String deptName;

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

    public String getDeptPinYin() {
        return deptPinYin;
    }

    public void setDeptPinYin(String deptPinYin) {
        this.deptPinYin = deptPinYin;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    /**
     * BigDecimal is immutable, so returning the stored instance lets no caller change this dept's
     * order through it.
     */
    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
