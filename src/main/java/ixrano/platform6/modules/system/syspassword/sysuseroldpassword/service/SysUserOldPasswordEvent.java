/*
 * Hooks that SysUserOldPasswordServiceImpl calls around its insert, update and delete, before and
 * after the DAO call. Each injected implementation is called in list order.
 */
package ixrano.platform6.modules.system.syspassword.sysuseroldpassword.service;

import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain.SysUserOldPassword;

/**
 * 系统用户原始密码表事件
 * @Class Name SysUserOldPasswordEvent
 */
public interface SysUserOldPasswordEvent {

    /**
     * Called before the new id is assigned, so any id set here is overwritten.
     */
    public void beforeInsertSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

    public void afterInsertSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

    public void beforeUpdateSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

    public void afterUpdateSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

    public void beforeDeleteSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

    public void afterDeleteSysUserOldPassword(SysUserOldPassword sysUserOldPassword);

}
