package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyFieldParams;

import java.util.List;
import java.util.Map;

/**
 * Params can be looked up by their own id, by a field mapping id or by an app id. The field
 * mapping lookup returns a single object, so it yields at most one params record per mapping. Only
 * update, the paged query and the app id lookup declare checked exceptions.
 */
public interface SysSynchronyFieldParamsService {
  /**
   * 通过id获取SysSynchronyFieldParams对象
   *
   * @param id SysSynchronyFieldParams主键
   * @return 返回SysSynchronyFieldParams
   */
  public SysSynchronyFieldParams getSysSynchronyFieldParamsById(String id);

  /**
   * 通过字段映射id获取SysSynchronyFieldParams对象
   *
   * @param id SysSynchronyFieldMapping主键
   * @return 返回SysSynchronyFieldParams
   */
  public SysSynchronyFieldParams getSysSynchronyFieldParamsByFieldMappingId(String id);

  /**
   * 保存SysSynchronyFieldParams对象
   *
   * @param entity SysSynchronyFieldParams
   */
  public void insertSysSynchronyFieldParams(SysSynchronyFieldParams entity);

  /**
   * 更新SysSynchronyFieldParams对象
   *
   * @param entity SysSynchronyFieldParams
   * @throws Exception
   */
  public void updateSysSynchronyFieldParams(SysSynchronyFieldParams entity) throws Exception;

  /**
   * 删除对象
   *
   * @param entity SysSynchronyFieldParams
   */
  public void deleteSysSynchronyFieldParams(SysSynchronyFieldParams entity);

  /**
   * 通过id删除SysSynchronyFieldParams对象
   *
   * @param id SysSynchronyFieldParams主键
   */
  public void deleteSysSynchronyFieldParamsById(String id);

  /**
   * 获取所有SysSynchronyFieldParams对象
   *
   * @return 返回SysSynchronyFieldParams列表
   */
  public List<SysSynchronyFieldParams> getAllList();

  /**
   * 查询SysSynchronyFieldParams分页对象
   *
   * @param paging
   * @param params
   * @return
   */
  public Paging<SysSynchronyFieldParams> getSysSynchronyFieldParamsListByPage(Paging<SysSynchronyFieldParams> paging, Map<String, Object> params) throws Exception;

  /****************定制方法 专用注解，防止覆盖******************/
  public List<SysSynchronyFieldParams> getSysSynchronyFieldParamsByAppId(String synchronyAppsId) throws Exception;

  /****************定制方法 专用注解，防止覆盖******************/
}
