package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyLog;

import java.util.List;
import java.util.Map;

/**
 * reSync is keyed by a log record id, not an app id. It and updateSysSynchronyLog are the only
 * methods here that declare a checked exception.
 */
public interface SysSynchronyLogService {
  /**
   * 通过id获取SysSynchronyLog对象
   *
   * @param id SysSynchronyLog主键
   * @return 返回SysSynchronyLog
   */
  public SysSynchronyLog getSysSynchronyLogById(String id);

  /**
   * 保存SysSynchronyLog对象
   *
   * @param entity SysSynchronyLog
   */
  public void insertSysSynchronyLog(SysSynchronyLog entity);

  /**
   * 更新SysSynchronyLog对象
   *
   * @param entity SysSynchronyLog
   * @throws Exception
   */
  public void updateSysSynchronyLog(SysSynchronyLog entity) throws Exception;

  /**
   * 删除对象
   *
   * @param entity SysSynchronyLog
   */
  public void deleteSysSynchronyLog(SysSynchronyLog entity);

  /**
   * 通过id删除SysSynchronyLog对象
   *
   * @param id SysSynchronyLog主键
   */
  public void deleteSysSynchronyLogById(String id);

  /**
   * 获取所有SysSynchronyLog对象
   *
   * @return 返回SysSynchronyLog列表
   */
  public List<SysSynchronyLog> getAllList();

  /****************定制方法 专用注解，防止覆盖******************/
  public void reSync(String synchronyLogId) throws Exception;

  public void deleteSysSynchronyLogByAppId(String appId);

  /**
   * Rows come back as maps inside a Page, not as SysSynchronyLog objects, so their keys are not
   * checked at compile time.
   */
  public Page<Map<String, Object>> getSyncLogDataByPage(int pageNum, int pageSize, Map<String, Object> params);
  /****************定制方法 专用注解，防止覆盖******************/
}
