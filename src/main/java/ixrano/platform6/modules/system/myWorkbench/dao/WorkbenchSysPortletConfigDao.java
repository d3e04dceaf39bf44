/*
 * MyBatis mapper for system portlet configuration records. It inserts, updates and deletes by id,
 * returning row counts, finds a record by id, and searches with a DTO of filter values, returning
 * every match as a list.
 */
package ixrano.platform6.modules.system.myWorkbench.dao;

import ixrano.platform6.api.myWorkbench.dto.WorkbenchSysPortletConfigDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;

@MyBatisRepository
public interface WorkbenchSysPortletConfigDao
{
    int insertWorkbenchSysPortletConfig(WorkbenchSysPortletConfigDTO workbenchSysPortletConfig);

    int deleteWorkbenchSysPortletConfig(String id);

    int updateWorkbenchSysPortletConfig(WorkbenchSysPortletConfigDTO workbenchSysPortletConfig);

    WorkbenchSysPortletConfigDTO findWorkbenchSysPortletConfigById(String id);

    List<WorkbenchSysPortletConfigDTO> searchWorkbenchSysPortletConfig(WorkbenchSysPortletConfigDTO searchParam);

}
