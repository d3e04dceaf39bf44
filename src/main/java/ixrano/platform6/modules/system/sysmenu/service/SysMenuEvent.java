package ixrano.platform6.modules.system.sysmenu.service;

import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;

/**
 * SysMenu事件接口
 * 功能说明：包含所有SysMenu实体的相关事件
 */
public interface SysMenuEvent {

    /**
     * 实体保存之前调用的方法
     * @param sysMenu
     */
    void beforeSaveSysMenu(SysMenu sysMenu);

    /**
     * 实体保存之后调用的方法
     * @param sysMenu
     */
    void afterSaveSysMenu(SysMenu sysMenu);

    /**
     * 实体修改之前调用的方法
     * @param sysMenu
     */
    void beforeUpdateSysMenu(SysMenu sysMenu);

    /**
     * 实体修改之后调用的方法
     * @param sysMenu
     */
    void afterUpdateSysMenu(SysMenu sysMenu);

    /**
     * 实体删除之前调用的方法
     * @param sysMenu
     */
    void beforeDeleteSysMenu(SysMenu sysMenu);

    /**
     * 实体删除之后调用的方法
     * @param sysMenu
     */
    void afterDeleteSysMenu(SysMenu sysMenu);
}
