/*
 * MyBatis mapper for workbench menu records. It inserts, updates and deletes by id, returning row
 * counts, finds a record by id, and searches with a DTO of filter values, either as a full list or
 * as a Page.
 */
package ixrano.platform6.modules.system.myWorkbench.dao;

import ixrano.platform6.api.myWorkbench.dto.WorkbenchMenuDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

@MyBatisRepository
public interface WorkbenchMenuDao
{
    int insertWorkbenchMenu(WorkbenchMenuDTO workbenchMenu);

    int deleteWorkbenchMenu(String id);

    int updateWorkbenchMenu(WorkbenchMenuDTO workbenchMenu);

    WorkbenchMenuDTO findWorkbenchMenuById(String id);

    List<WorkbenchMenuDTO> searchWorkbenchMenu(WorkbenchMenuDTO searchParam);

    Page<WorkbenchMenuDTO> searchWorkbenchMenuByPage(WorkbenchMenuDTO searchParam);
}
