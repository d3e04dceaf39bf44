package ixrano.platform6.api.syscustomed.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A personal group of a user as the personal group list shows it: the setting (id, key, value = the
 * group's id) with the group's name, validity and members (ids and names joined by commas).
 */
public class SysCustomedVo extends BeanDTO {

    private static final long serialVersionUID = 1L;

    private String id;
    private String key;
    private String value;
    private String sysGroupId;
    private String sysGroupName;
    private String validFlag;
    private String sysUserId;
    private String sysUserName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSysGroupId() {
        return sysGroupId;
    }

    public void setSysGroupId(String sysGroupId) {
        this.sysGroupId = sysGroupId;
    }

    public String getSysGroupName() {
        return sysGroupName;
    }

    public void setSysGroupName(String sysGroupName) {
        this.sysGroupName = sysGroupName;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }
}
