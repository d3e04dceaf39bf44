/*
 * JPA entity for one language's name, description and place of a department, stored in
 * sys_dept_tl. It is tied to its department by sysDeptId and to a language by sysLanguageCode,
 * apart from its own id.
 */
package ixrano.platform6.modules.system.sysorguser.sysdept.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 部门的多语言信息（sys_dept_tl），每个部门每种语言一条。
 * The name, description and place of a department in one language.
 */
@Entity
@Table(name = "sys_dept_tl")
public class SysDeptTl extends BeanBase {

    /**
     * Fixed version for serialized records.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 部门 */
    @Column(name = "sys_dept_id")
    private String sysDeptId;

    /** 语言 */
    @Column(name = "sys_language_code")
    private String sysLanguageCode;

    /** 部门名称 */
    @Column(name = "dept_name")
    private String deptName;

    /** 部门描述 */
    @Column(name = "dept_desc")
    private String deptDesc;

    /** 部门地址 */
    @Column(name = "dept_place")
    private String deptPlace;

    /**
     * Its own key, distinct from the department id held in sysDeptId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds SysDept.id as a plain string with no JPA relation, so the entity layer does not
     * cascade department deletes to these rows.
     */
    public String getSysDeptId() {
        return sysDeptId;
    }

    public void setSysDeptId(String sysDeptId) {
        this.sysDeptId = sysDeptId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    /**
     * The stored name; SysDept only carries a transient copy.
     */
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    public String getDeptPlace() {
        return deptPlace;
    }

    public void setDeptPlace(String deptPlace) {
        this.deptPlace = deptPlace;
    }
}
