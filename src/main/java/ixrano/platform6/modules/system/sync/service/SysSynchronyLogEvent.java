package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.modules.system.sync.domain.SysSynchronyLog;

/**
 * These are hooks around the insert, update and delete of a SysSynchronyLog. Each gets the entity
 * and returns void.
 */
public interface SysSynchronyLogEvent {
  /**
   * 保存前事件
   *
   * @param entity SysSynchronyLog
   */
  public void beforeInsertSysSynchronyLog(SysSynchronyLog entity);

  /**
   * 保存后事件
   *
   * @param entity SysSynchronyLog
   */
  public void afterInsertSysSynchronyLog(SysSynchronyLog entity);

  /**
   * 更新前事件
   *
   * @param entity SysSynchronyLog
   */
  public void beforeUpdateSysSynchronyLog(SysSynchronyLog entity);

  /**
   * 更新后事件
   *
   * @param entity SysSynchronyLog
   */
  public void afterUpdateSysSynchronyLog(SysSynchronyLog entity);

  /**
   * 删除前事件
   *
   * @param entity SysSynchronyLog
   */
  public void beforeDeleteSysSynchronyLog(SysSynchronyLog entity);

  /**
   * 删除后事件
   *
   * @param entity SysSynchronyLog
   */
  public void afterDeleteSysSynchronyLog(SysSynchronyLog entity);
}
