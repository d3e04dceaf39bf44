package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyAttr;

import java.util.List;
import java.util.Map;

public interface SysSynchronyAttrService {
  /**
   * 通过id获取SysSynchronyAttr对象
   *
   * @param id SysSynchronyAttr主键
   * @return 返回SysSynchronyAttr
   */
  public SysSynchronyAttr getSysSynchronyAttrById(String id);

  /**
   * 保存SysSynchronyAttr对象
   *
   * @param entity SysSynchronyAttr
   */
  public void insertSysSynchronyAttr(SysSynchronyAttr entity);

  /**
   * 更新SysSynchronyAttr对象
   *
   * @param entity SysSynchronyAttr
   * @throws Exception
   */
  public void updateSysSynchronyAttr(SysSynchronyAttr entity) throws Exception;

  /**
   * 删除对象
   *
   * @param entity SysSynchronyAttr
   */
  public void deleteSysSynchronyAttr(SysSynchronyAttr entity);

  /**
   * 通过id删除SysSynchronyAttr对象
   *
   * @param id SysSynchronyAttr主键
   */
  public void deleteSysSynchronyAttrById(String id);

  /**
   * 获取所有SysSynchronyAttr对象
   *
   * @return 返回SysSynchronyAttr列表
   */
  public List<SysSynchronyAttr> getAllList();

  /**
   * 查询SysSynchronyAttr分页对象
   *
   * @param paging
   * @param params
   * @return
   */
  public Paging<SysSynchronyAttr> getSysSynchronyAttrListByPage(Paging<SysSynchronyAttr> paging, Map<String, Object> params) throws Exception;

  /****************定制方法 专用注解，防止覆盖******************/
  public Map<String, SysSynchronyAttr> getAppsAttrs(String synchronyAppsId) throws Exception;

  /**
   * Both ids are plain Strings, so swapping source and target still compiles and copies the
   * configuration in the wrong direction.
   */
  public void copyAttrConfig(String sourceAppId, String targetAppId) throws Exception;

  /**
   * Unlike getSysSynchronyAttrListByPage, this takes the page number and size as ints instead of a
   * Paging object, and it returns map rows instead of entities.
   */
  public Page<Map<String, Object>> getSysSynchronyAttrDataByPage(int pageNum, int pageSize, Map<String, Object> params);
  /****************定制方法 专用注解，防止覆盖******************/
}
