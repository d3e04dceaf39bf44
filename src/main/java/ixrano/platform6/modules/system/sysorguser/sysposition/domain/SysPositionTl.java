/*
 * Maps the name and description of one position in one language to a row of sys_position_tl via
 * JPA. The row refers to its position only through the string sysPositionId, with no mapped
 * relation, so the position and this row are loaded and saved separately.
 */
package ixrano.platform6.modules.system.sysorguser.sysposition.domain;

import ixrano.platform6.core.domain.BeanBase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 岗位的多语言信息（sys_position_tl），每个岗位每种语言一条。
 * The name and description of a position in one language.
 */
@Entity
@Table(name = "sys_position_tl")
public class SysPositionTl extends BeanBase {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    private String id;

    /** 岗位 */
    @Column(name = "sys_position_id")
    private String sysPositionId;

    /** 语言 */
    @Column(name = "sys_language_code")
    private String sysLanguageCode;

    /** 岗位名称 */
    @Column(name = "position_name")
    private String positionName;

    /** 岗位描述 */
    @Column(name = "position_desc")
    private String positionDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Key of the owning position; paired with sysLanguageCode it picks one language's text, though
     * nothing here prevents duplicate pairs.
     */
    public String getSysPositionId() {
        return sysPositionId;
    }

    public void setSysPositionId(String sysPositionId) {
        this.sysPositionId = sysPositionId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    /**
     * Persisted counterpart of the transient SysPosition.positionName.
     */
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
}
