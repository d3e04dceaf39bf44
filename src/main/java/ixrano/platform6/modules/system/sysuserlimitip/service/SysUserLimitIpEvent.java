package ixrano.platform6.modules.system.sysuserlimitip.service;

import ixrano.platform6.modules.system.sysuserlimitip.domain.SysUserLimitIp;

/**
 * Hooks that SysUserLimitIpServiceImpl calls around each insert, update and delete. Every
 * registered implementation runs in list order, and an exception from any of them stops the
 * operation at that point.
 */
public interface SysUserLimitIpEvent {
  /**
   * 新增前事件
   *
   * @param sysuserlimitip SysUserLimitIp
   */
  public void beforeInsertSysUserLimitIp(SysUserLimitIp sysuserlimitip);
  /**
   * 新增后事件
   * 比如：可以同步增加用户到其他业务系统、应用。（所应用项目需提供相关接口服务）
   * @param sysuserlimitip SysUserLimitIp
   */
  public void afterInsertSysUserLimitIp(SysUserLimitIp sysuserlimitip);
  /**
   * 修改前事件
   *
   * @param sysuserlimitip SysUserLimitIp
   */
  public void beforeUpdateSysUserLimitIp(SysUserLimitIp sysuserlimitip);
  /**
   * 修改后事件
   * 比如：可以同步修改用户到其他业务系统、应用。（所应用项目需提供相关接口服务）
   * @param sysuserlimitip SysUserLimitIp
   */
  public void afterUpdateSysUserLimitIp(SysUserLimitIp sysuserlimitip);
  /**
   * 删除前事件
   *
   * @param sysuserlimitip SysUserLimitIp
   */
  public void beforeDeleteSysUserLimitIp(SysUserLimitIp sysuserlimitip);
  /**
   * 删除后事件
   * 比如：可以同步删除用户到其他业务系统、应用。（所应用项目需提供相关接口服务）
   * @param sysuserlimitip SysUserLimitIp
   */
  public void afterDeleteSysUserLimitIp(SysUserLimitIp sysuserlimitip);
}
