package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanBase;

import java.util.Date;

/**
 * A record of a user locked after failed logins (sys_user_lock_log): the application, the
 * user's no (sysUserName), why, from which address and when.
 * Its audit columns come from BeanBase.
 */
public class SysUserLockLog extends BeanBase {

    private static final long serialVersionUID = 1L;

    private String id;

    private String sysApplicationId;

    private String sysUserName;

    private String lockReason;

    private String lockIp;

    private Date lockDate;

    public SysUserLockLog() {
    }

    /**
     * A lock of the user sysUserName (the user's no) in the application, for the reason, from the
     * address.
     */
    public SysUserLockLog(String sysApplicationId, String sysUserName, String lockReason, String lockIp) {
        this.sysApplicationId = sysApplicationId;
        this.sysUserName = sysUserName;
        this.lockReason = lockReason;
        this.lockIp = lockIp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public String getLockReason() {
        return lockReason;
    }

    public void setLockReason(String lockReason) {
        this.lockReason = lockReason;
    }

    public String getLockIp() {
        return lockIp;
    }

    public void setLockIp(String lockIp) {
        this.lockIp = lockIp;
    }

    public Date getLockDate() {
        return lockDate;
    }

    public void setLockDate(Date lockDate) {
        this.lockDate = lockDate;
    }
}
