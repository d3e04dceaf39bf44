/*
 * Declares the operations on portlet column configurations: single and batch create, update and
 * delete, lookups scoped by application (and also by organization for the map-shaped listing), and
 * a partial update of a column's layout and portlet arrangement for the portal page. The batch and
 * listing operations signal data-access failures through DaoException.
 */
package ixrano.platform6.modules.system.sysportal.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig;

import java.util.List;
import java.util.Map;

public interface SysPortletConfigService {

    public SysPortletConfig getSysPortletConfigById(String id);

    public void insertSysPortletConfig(SysPortletConfig sysPortletConfig);

    public void updateSysPortletConfig(SysPortletConfig entity);

    public void deleteSysPortletConfig(SysPortletConfig sysPortletConfig);
    
    public void deleteSysPortletConfigById(String id);

    public void deleteSysPortletConfigByIds(String[] ids) throws DaoException;

    public List<SysPortletConfig> getList(String appId);
    
    /**
     * 修改门户页面布局
     * @param id 对应栏目id
     * @param templet 布局格式
     * @param portlet portlet布局
     */
    public void updateSysPortletConfigForIndex(String id, String templet, String portlet);
    
    /**
     * 更新或插入portletConfig
     * @param sysPortletConfig
     * @throws DaoException
     */
    public void insertOrUpdateSysPortletConfig(SysPortletConfig []sysPortletConfig) throws DaoException;
    
    /**
     * 获取栏目列表
     * @param appId 应用id
     * @param orgId 组织id
     * @return
     * @throws DaoException
     */
    public List<Map<String, Object>> getData(String appId, String orgId) throws DaoException;
}
