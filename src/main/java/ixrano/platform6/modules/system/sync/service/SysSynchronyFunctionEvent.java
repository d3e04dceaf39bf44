package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.modules.system.sync.domain.SysSynchronyFunction;

/**
 * These are hooks around the insert, update and delete of a SysSynchronyFunction. The void
 * signatures let a hook change the entity's fields but not replace the entity.
 */
public interface SysSynchronyFunctionEvent {
  /**
   * 保存前事件
   *
   * @param entity SysSynchronyFunction
   */
  public void beforeInsertSysSynchronyFunction(SysSynchronyFunction entity);

  /**
   * 保存后事件
   *
   * @param entity SysSynchronyFunction
   */
  public void afterInsertSysSynchronyFunction(SysSynchronyFunction entity);

  /**
   * 更新前事件
   *
   * @param entity SysSynchronyFunction
   */
  public void beforeUpdateSysSynchronyFunction(SysSynchronyFunction entity);

  /**
   * 更新后事件
   *
   * @param entity SysSynchronyFunction
   */
  public void afterUpdateSysSynchronyFunction(SysSynchronyFunction entity);

  /**
   * 删除前事件
   *
   * @param entity SysSynchronyFunction
   */
  public void beforeDeleteSysSynchronyFunction(SysSynchronyFunction entity);

  /**
   * 删除后事件
   *
   * @param entity SysSynchronyFunction
   */
  public void afterDeleteSysSynchronyFunction(SysSynchronyFunction entity);
}
