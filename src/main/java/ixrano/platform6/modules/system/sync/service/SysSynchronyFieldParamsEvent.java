package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldParams;

/**
 * These are hooks around the insert, update and delete of a SysSynchronyFieldParams. Each gets the
 * entity by reference and returns void, so changes made in a before hook stay on the object passed
 * in.
 */
public interface SysSynchronyFieldParamsEvent {
  /**
   * 保存前事件
   *
   * @param entity SysSynchronyFieldParams
   */
  public void beforeInsertSysSynchronyFieldParams(SysSynchronyFieldParams entity);

  /**
   * 保存后事件
   *
   * @param entity SysSynchronyFieldParams
   */
  public void afterInsertSysSynchronyFieldParams(SysSynchronyFieldParams entity);

  /**
   * 更新前事件
   *
   * @param entity SysSynchronyFieldParams
   */
  public void beforeUpdateSysSynchronyFieldParams(SysSynchronyFieldParams entity);

  /**
   * 更新后事件
   *
   * @param entity SysSynchronyFieldParams
   */
  public void afterUpdateSysSynchronyFieldParams(SysSynchronyFieldParams entity);

  /**
   * 删除前事件
   *
   * @param entity SysSynchronyFieldParams
   */
  public void beforeDeleteSysSynchronyFieldParams(SysSynchronyFieldParams entity);

  /**
   * 删除后事件
   *
   * @param entity SysSynchronyFieldParams
   */
  public void afterDeleteSysSynchronyFieldParams(SysSynchronyFieldParams entity);
}
