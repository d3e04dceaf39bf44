package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.modules.system.sync.domain.SysSynchronyAppsTaskLog;

/**
 * These are hooks around the insert, update and delete of a SysSynchronyAppsTaskLog. Each one gets
 * the entity and returns void, so a hook can change its fields but cannot hand back a different
 * object.
 */
public interface SysSynchronyAppsTaskLogEvent {
  /**
   * 保存前事件
   *
   * @param entity SysSynchronyAppsTaskLog
   */
  public void beforeInsertSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity);

  /**
   * 保存后事件
   *
   * @param entity SysSynchronyAppsTaskLog
   */
  public void afterInsertSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity);

  /**
   * 更新前事件
   *
   * @param entity SysSynchronyAppsTaskLog
   */
  public void beforeUpdateSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity);

  /**
   * 更新后事件
   *
   * @param entity SysSynchronyAppsTaskLog
   */
  public void afterUpdateSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity);

  /**
   * 删除前事件
   *
   * @param entity SysSynchronyAppsTaskLog
   */
  public void beforeDeleteSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity);

  /**
   * 删除后事件
   *
   * @param entity SysSynchronyAppsTaskLog
   */
  public void afterDeleteSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity);
}
