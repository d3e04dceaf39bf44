/*
 * Declares the service contract for table mappings, their field mappings and field params: paged
 * and list queries, insert, update and save-or-update at table and field level, deletes by table,
 * field or param id, copying between app ids, and a batch param save from maps. Per-app table
 * mappings come back in a LinkedHashMap, which keeps the order the implementation inserts them in.
 */
package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldMapping;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyTableMapping;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface SysSynchronyTableFieldMappingService {
  /**
   * 查询SysSynchronyTableMapping分页对象
   *
   * @param paging
   * @param params
   * @return
   */
  public Paging<SysSynchronyTableMapping> getSysSynchronyTableMappingListByPage(Paging<SysSynchronyTableMapping> paging, Map<String, Object> params) throws Exception;

  /**
   * 获取所有SysSynchronyTableMapping对象
   *
   * @param params
   * @return 返回SysSynchronyTableMapping列表
   */
  public List<SysSynchronyTableMapping> getSynchronyTableMappingList(Map<String, Object> params);

  /****************定制方法 专用注解，防止覆盖******************/
  public LinkedHashMap<String, SysSynchronyTableMapping> getAppsTableFiledMappings(String synchronyAppsId, boolean all) throws Exception;

  /**
   * Declares throws Exception, unlike the saves and deletes below, so callers must handle it.
   */
  void copyTableFieldMapping(String sourceAppId, String targetAppId) throws Exception;

  /**
   * 保存或更新SysSynchronyTableMapping
   *
   * @param entity SysSynchronyTableMapping
   */
  void saveOrUpdateTableMapping(SysSynchronyTableMapping entity);

  /**
   * 保存或更新SysSynchronyFieldMapping
   *
   * @param entity SysSynchronyFieldMapping
   */
  void saveOrUpdateFieldMapping(SysSynchronyFieldMapping entity);

  /**
   * Returns rows as column maps inside a Page; params is an open filter map.
   */
  Page<Map<String, Object>> getSysSynchronyTableMapDataByPage(int pageNum, int pageSize, Map<String, Object> params);

  void deleteSysSynchronyTableFieldMappingByTableId(String tableId);

  List<SysSynchronyFieldMapping> getSysSynchronyFieldMappingListByTableId(String tableId);

  SysSynchronyTableMapping getSynchronyTableMappingByTableId(String tableId);

  void updateTableMapping(SysSynchronyTableMapping bean);

  void insertTableMapping(SysSynchronyTableMapping bean);

  void updateFieldMapping(SysSynchronyFieldMapping bean);

  void insertFieldMapping(SysSynchronyFieldMapping bean);

  void deleteSysSynchronyFieldMappingByFieldId(String fieldId);

  SysSynchronyFieldMapping getFiledMappingsByFieldId(String fieldId);

  /**
   * Returns params as raw column maps, not SysSynchronyFieldParams entities.
   */
  List<Map<String, Object>> getFieldParamsByFieldId(String fieldId);

  public void deleteSysSynchronyFieldParamsById(String id);

  /**
   * Takes loose maps with one tableId for the whole batch and declares no checked exception.
   */
  public void insertOrUpdateSysSynchronyFieldParams(List<Map<String, Object>> sysSynchronyTableMappings, String tableId);
  /****************定制方法 专用注解，防止覆盖******************/
}
