package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAppsTaskLog;

import java.util.List;
import java.util.Map;

/**
 * Only updateSysSynchronyAppsTaskLog declares a checked exception, so the other methods need no
 * try block at the call site.
 */
public interface SysSynchronyAppsTaskLogService {
  /**
   * 通过id获取SysSynchronyAppsTaskLog对象
   *
   * @param id SysSynchronyAppsTaskLog主键
   * @return 返回SysSynchronyAppsTaskLog
   */
  public SysSynchronyAppsTaskLog getSysSynchronyAppsTaskLogById(String id);

  /**
   * 保存SysSynchronyAppsTaskLog对象
   *
   * @param entity SysSynchronyAppsTaskLog
   */
  public void insertSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity);

  /**
   * 更新SysSynchronyAppsTaskLog对象
   *
   * @param entity SysSynchronyAppsTaskLog
   * @throws Exception
   */
  public void updateSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity) throws Exception;

  /**
   * 删除对象
   *
   * @param entity SysSynchronyAppsTaskLog
   */
  public void deleteSysSynchronyAppsTaskLog(SysSynchronyAppsTaskLog entity);

  /**
   * 通过id删除SysSynchronyAppsTaskLog对象
   *
   * @param id SysSynchronyAppsTaskLog主键
   */
  public void deleteSysSynchronyAppsTaskLogById(String id);

  /**
   * 获取所有SysSynchronyAppsTaskLog对象
   *
   * @return 返回SysSynchronyAppsTaskLog列表
   */
  public List<SysSynchronyAppsTaskLog> getAllList();

  /**
   * Rows come back as maps inside a Page, not as SysSynchronyAppsTaskLog objects. Their keys, like
   * the keys of params, are not checked at compile time.
   */
  public Page<Map<String, Object>> getSyncTaskLogDataByPage(int pageNum, int pageSize, Map<String, Object> params);
  /****************定制方法 专用注解，防止覆盖******************/

  /****************定制方法 专用注解，防止覆盖******************/
}
