/*
 * JPA entity for the name and description of a group in one language, stored in sys_group_tl and
 * tied to SysGroup only through the sysGroupId string.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 群组的多语言信息（sys_group_tl），每个群组每种语言一条。
 * The name and description of a group in one language.
 */
@Entity
@Table(name = "sys_group_tl")
public class SysGroupTl extends BeanBase {

    /**
     * Fixed version for serialized records.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 群组 */
    @Column(name = "sys_group_id")
    private String sysGroupId;

    /** 语言 */
    @Column(name = "sys_language_code")
    private String sysLanguageCode;

    /** 群组名称 */
    @Column(name = "group_name")
    private String groupName;

    /** 群组描述 */
    @Column(name = "group_desc")
    private String groupDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The group's id as a plain string with no JPA relation, so the entity layer does not cascade
     * group deletes to these rows.
     */
    public String getSysGroupId() {
        return sysGroupId;
    }

    public void setSysGroupId(String sysGroupId) {
        this.sysGroupId = sysGroupId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    /**
     * Group names are checked for duplicates within one language only, so the same name may appear
     * under another language code.
     */
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }
}
