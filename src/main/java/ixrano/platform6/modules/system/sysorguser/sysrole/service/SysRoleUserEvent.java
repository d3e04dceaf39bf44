package ixrano.platform6.modules.system.sysorguser.sysrole.service;

import ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;

public interface SysRoleUserEvent {

    /**
     * 更新系统角色前
     *
     * @param role 系统角色
     */
    public void beforeUpdateSysRole(SysRole role);

    /**
     * 更新系统角色后
     *
     * @param role 系统角色
     */
    public void afterUpdateSysRole(SysRole role);

    /**
     * 插入系统角色前
     *
     * @param role 系统角色
     */
    public void beforeInsertSysRole(SysRole role);

    /**
     * 插入系统角色后
     *
     * @param role 系统角色
     */
    public void afterInsertSysRole(SysRole role);

    /**
     * 删除系统角色前
     *
     * @param role 系统角色
     */
    public void beforeDeleteSysRole(SysRole role);

    /**
     * 删除系统角色后
     *
     * @param role 系统角色
     */
    public void afterDeleteSysRole(SysRole role);

    /**
     * 更新系统角色用户关系前
     *
     * @param role 系统角色用户关系
     */
    public void beforeUpdateSysRoleUser(SysUserRole role);

    /**
     * 更新系统角色用户关系后
     *
     * @param role 系统角色用户关系
     */
    public void afterUpdateSysRoleUser(SysUserRole role);

    /**
     * 插入系统角色用户关系前
     *
     * @param role 系统角色用户关系
     */
    public void beforeInsertSysRoleUser(SysUserRole role);

    /**
     * 插入系统角色用户关系后
     *
     * @param role 系统角色用户关系
     */
    public void afterInsertSysRoleUser(SysUserRole role);

    /**
     * 删除系统角色用户关系前
     *
     * @param role 系统角色用户关系
     */
    public void beforeDeleteSysRoleUser(SysUserRole role);

    /**
     * 删除系统角色用户关系后
     *
     * @param role 系统角色用户关系
     */
    public void afterDeleteSysRoleUser(SysUserRole role);
}
