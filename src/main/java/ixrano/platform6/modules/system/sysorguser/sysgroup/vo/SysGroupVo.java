/*
 * Carries one group joined with its translation row in a single language, flattened into one
 * serializable bean for the group maintenance page. Fields from the group table and from the
 * translation table sit side by side, so each side keeps its own key and version: id and version
 * belong to the group, sysGroupTlId and groupTlVersion to the translation. The class holds no
 * logic; every accessor simply reads or writes its field.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 群组及其一种语言的名称、描述，供群组维护页面使用：sys_group 的属性（id 为群组编号）加上
 * sys_group_tl 的属性（sysGroupTlId 为多语言记录编号，groupTlVersion 为其版本）。
 * A group with its name and description in one language, as the group page edits them.
 */
public class SysGroupVo implements Serializable {

    /**
     * Fixed serialization version, so adding fields does not by itself change the stream identity
     * of this class.
     */
    private static final long serialVersionUID = 1L;

    /** 群组编号 */
    private String id;

    /** 所属机构 */
    private String orgId;

    /** 所属应用 */
    private String applicationId;

    /** 群组类型：0个人群组，1系统群组 */
    private String type;

    /** 个人群组的所属用户 */
    private String belongTo;

    /** 是否有效：1有效，0无效 */
    private String validFlag;

    /** 排序 */
    private BigDecimal orderBy;

    /** 群组的版本 */
    private Long version;

    /** 多语言记录编号 */
    private String sysGroupTlId;

    /** 多语言记录所属群组 */
    private String sysGroupId;

    /** 语言 */
    private String sysLanguageCode;

    /** 群组名称 */
    private String groupName;

    /** 群组描述 */
    private String groupDesc;

    /** 多语言记录的版本 */
    private Long groupTlVersion;

    /**
     * Key of the group row, not of the translation row, which is held in sysGroupTlId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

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

    /**
     * Version of the group row only; the translation row carries its own in groupTlVersion.
     */
    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * Key of the translation row; distinct from id, which keys the group.
     */
    public String getSysGroupTlId() {
        return sysGroupTlId;
    }

    public void setSysGroupTlId(String sysGroupTlId) {
        this.sysGroupTlId = sysGroupTlId;
    }

    /**
     * Group the translation row points to; kept as its own field beside id, so this class does not
     * force the two to be equal.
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

    public Long getGroupTlVersion() {
        return groupTlVersion;
    }

    public void setGroupTlVersion(Long groupTlVersion) {
        this.groupTlVersion = groupTlVersion;
    }
}
