/*
 * Declares the service contract for SysSynchronyFunction records: id lookup, insert, update,
 * deletes, whole and per-app lists, a paged query returning column maps, copying between two app
 * ids, a batch insert-or-update from maps, and two table-name lookups returning strings.
 */
package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFunction;

import java.util.List;
import java.util.Map;

public interface SysSynchronyFunctionService {
  /**
   * 通过id获取SysSynchronyFunction对象
   *
   * @param id SysSynchronyFunction主键
   * @return 返回SysSynchronyFunction
   */
  public SysSynchronyFunction getSysSynchronyFunctionById(String id);

  /**
   * 保存SysSynchronyFunction对象
   *
   * @param entity SysSynchronyFunction
   */
  public void insertSysSynchronyFunction(SysSynchronyFunction entity);

  /**
   * 更新SysSynchronyFunction对象
   *
   * @param entity SysSynchronyFunction
   * @throws Exception
   */
  public void updateSysSynchronyFunction(SysSynchronyFunction entity) throws Exception;

  /**
   * 删除对象
   *
   * @param entity SysSynchronyFunction
   */
  public void deleteSysSynchronyFunction(SysSynchronyFunction entity);

  /**
   * 通过id删除SysSynchronyFunction对象
   *
   * @param id SysSynchronyFunction主键
   */
  public void deleteSysSynchronyFunctionById(String id);

  /**
   * 获取所有SysSynchronyFunction对象
   *
   * @return 返回SysSynchronyFunction列表
   */
  public List<SysSynchronyFunction> getAllList();

  /****************定制方法 专用注解，防止覆盖******************/
  public List<SysSynchronyFunction> getListBySynchronyAppsId(String synchronyAppsId);

  /**
   * Takes no argument, unlike the per-app list above it.
   */
  public List<SysSynchronyFunction> getListByNullSynchronyAppsId();

  /**
   * Declares throws Exception, so callers must catch or rethrow it; the per-app list and the
   * deletes do not.
   */
  public void copyTaskConfig(String sourceAppId, String targetAppId) throws Exception;
  /****************定制方法 专用注解，防止覆盖******************/

  public Page<Map<String, Object>> getSysSynchronyFunctionDataByPage(int pageNum, int pageSize, Map<String, Object> param);

  /**
   * Each element is a loose column map rather than an entity, and appId is given once for the
   * whole list.
   */
  public void insertOrUpdateSysSynchronyFunctions(List<Map<String, Object>> sysSynchronyFunctions, String appId) throws Exception;

  public List<SysSynchronyFunction> getSysSynchronyFunctionTableDataByType(String type);

  /**
   * Both lookups take the table name as a plain string and return a String, not an entity.
   */
  public String getAByUniqueB(String tableName, String id, String code);

  public String getLookupJson(String tableName, String filter);
}
