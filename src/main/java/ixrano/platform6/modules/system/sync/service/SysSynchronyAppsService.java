/*
 * Declares the service contract for SysSynchronyApps records: lookup by id or by code, several
 * whole-list queries and a count, inserts, updates, single and batch deletes, and a paged query
 * returning rows as column maps instead of entities.
 */
package ixrano.platform6.modules.system.sync.service;

import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sync.domain.SysSynchronyApps;

import java.util.List;
import java.util.Map;

public interface SysSynchronyAppsService {
    SysSynchronyApps getSysSynchronyAppsById(String id) throws Exception;

    /**
     * Overload of the entity insert below; Java chooses at compile time by the argument's declared
     * type, so a BeanBase-typed variable always lands here.
     */
    void insertSysSynchronyApps(BeanBase bean) throws Exception;

    void updateSysSynchronyApps(SysSynchronyApps entity) throws Exception;

    void deleteSysSynchronyApps(BeanBase bean);

    void deleteSysSynchronyAppsById(String id) throws Exception;

    List<SysSynchronyApps> getAllList();

    void insertSysSynchronyApps(SysSynchronyApps entity) throws Exception;

    SysSynchronyApps getSysSynchronyAppsByCode(String code);

    List<SysSynchronyApps> getAllAvailableList();

    List<SysSynchronyApps> getTaskAllAvailableList();

    Long getTaskAllAvailableCount();

    /****************定制方法 专用注解，防止覆盖******************/
    void insertOrUpdateSysSynchronyAppss(SysSynchronyApps entity) throws Exception;

    Page<Map<String, Object>> getSyncTableDataByPage(int pageNum, int pageSize, Map<String, Object> param);

    void deleteSysSynchronyAppsByIds(String[] ids);

    /****************定制方法 专用注解，防止覆盖******************/
}
