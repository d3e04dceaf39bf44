package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

/**
 * The name and description of a position in one language (sys_position_tl).
 * Its audit columns and version come from BeanBase; PojoUtil.copyProperties copies it to and
 * from the entity of the same name.
 */
public class SysPositionTl extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    private String sysPositionId;

    private String sysLanguageCode;

    private String positionName;

    private String positionDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
