/*
 * Carries one department and one language's name, place and description in a single flat,
 * serializable object so that a form can post them together. It only stores values: every field
 * has a plain getter and setter, nothing is checked, defaulted or derived, and any field may be
 * null. It does not extend BeanBase, so unlike SysDeptTl it brings no audit columns or version. A
 * caller has to split it into the department and its name row itself.
 */
package ixrano.platform6.api.sysuser.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A department with its name row in one language, as the dept form sends it: the sys_dept
 * properties, deptName, deptPlace and deptDesc, the language the form was filled in
 * (currentLanguageCode) and the language the name row was stored in (sysLanguageCode).
 */
public class SysDeptVo implements Serializable {

    /**
     * Keep this value fixed; changing it makes Java reject instances serialized under the old
     * value with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The department's id; a SysDeptTl row has an id of its own and points back to this one
     * through sysDeptId.
     */
    private String id;

    private String deptCode;

    private String deptAlias;

    private String orgId;

    private String parentDeptId;

    private String deptType;

    private String post;

    private String tel;

    private String fax;

    private String email;

    private String workCalendarId;

    private String validFlag;

    /**
     * May be null. BigDecimal.compareTo ignores scale while equals does not, so 1.0 and 1.00 sort
     * alike but are not equal().
     */
    private BigDecimal orderBy;

    /**
     * deptName, deptPlace and deptDesc share their property names with SysDeptTl, so they line up
     * one to one with a name row.
     */
    private String deptName;

    private String deptPlace;

    private String deptDesc;

    /**
     * The two language codes are independent fields; nothing here checks that they agree or that
     * either one is set.
     */
    private String currentLanguageCode;

    private String sysLanguageCode;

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

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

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

    public String getDeptPlace() {
        return deptPlace;
    }

    public void setDeptPlace(String deptPlace) {
        this.deptPlace = deptPlace;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    public String getCurrentLanguageCode() {
        return currentLanguageCode;
    }

    public void setCurrentLanguageCode(String currentLanguageCode) {
        this.currentLanguageCode = currentLanguageCode;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }
}
