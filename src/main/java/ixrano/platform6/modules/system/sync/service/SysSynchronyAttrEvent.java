package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.modules.system.sync.domain.SysSynchronyAttr;

/**
 * These are hooks around the insert, update and delete of a SysSynchronyAttr. The void signatures
 * let a hook change the entity's fields but not replace the entity.
 */
public interface SysSynchronyAttrEvent {
  /**
   * 保存前事件
   *
   * @param entity SysSynchronyAttr
   */
  public void beforeInsertSysSynchronyAttr(SysSynchronyAttr entity);

  /**
   * 保存后事件
   *
   * @param entity SysSynchronyAttr
   */
  public void afterInsertSysSynchronyAttr(SysSynchronyAttr entity);

  /**
   * 更新前事件
   *
   * @param entity SysSynchronyAttr
   */
  public void beforeUpdateSysSynchronyAttr(SysSynchronyAttr entity);

  /**
   * 更新后事件
   *
   * @param entity SysSynchronyAttr
   */
  public void afterUpdateSysSynchronyAttr(SysSynchronyAttr entity);

  /**
   * 删除前事件
   *
   * @param entity SysSynchronyAttr
   */
  public void beforeDeleteSysSynchronyAttr(SysSynchronyAttr entity);

  /**
   * 删除后事件
   *
   * @param entity SysSynchronyAttr
   */
  public void afterDeleteSysSynchronyAttr(SysSynchronyAttr entity);
}
