/*
 * Declares the service for rows linking a user to a group: fetch by id, insert, update, delete by
 * entity or id, list all rows, and delete every row matching a caller-built where clause.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.service;

import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserGroup;

import java.util.List;

/**
 * 用户与群组关系（sys_user_group）服务。
 */
public interface SysUserGroupService {

    SysUserGroup getSysUserGroupById(String id);

    void insertSysUserGroup(SysUserGroup sysUserGroup);

    void updateSysUserGroup(SysUserGroup sysUserGroup);

    void deleteSysUserGroup(SysUserGroup sysUserGroup);

    void deleteSysUserGroupById(String id);

    List<SysUserGroup> getAllList();

    /** 删除符合条件的关系，condition 为 sql 的 where 子句，如 " where user_id = 'x'" */
    void deleteSysUserGroupByCondition(String condition);
}
