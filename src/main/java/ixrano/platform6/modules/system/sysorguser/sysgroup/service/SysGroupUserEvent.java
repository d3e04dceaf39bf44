/*
 * Declares twelve callbacks: a before and an after method for each of update, insert and delete,
 * once taking a group and once taking a user's group membership, each receiving the row being
 * written.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.service;

import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserGroup;

/**
 * 群组及群组成员变更前后执行的事件；SysGroupServiceImpl 依次调用每个实现。
 */
public interface SysGroupUserEvent {

    void beforeUpdateSysGroup(SysGroup group);

    void afterUpdateSysGroup(SysGroup group);

    void beforeInsertSysGroup(SysGroup group);

    void afterInsertSysGroup(SysGroup group);

    void beforeDeleteSysGroup(SysGroup group);

    void afterDeleteSysGroup(SysGroup group);

    /**
     * The membership hooks take SysUserGroup, the user-group link row, not a group.
     */
    void beforeUpdateSysGroupUser(SysUserGroup sysGroupUser);

    void afterUpdateSysGroupUser(SysUserGroup sysGroupUser);

    void beforeInsertSysGroupUser(SysUserGroup sysGroupUser);

    void afterInsertSysGroupUser(SysUserGroup sysGroupUser);

    void beforeDeleteSysGroupUser(SysUserGroup sysGroupUser);

    void afterDeleteSysGroupUser(SysUserGroup sysGroupUser);
}
