package ixrano.platform6.modules.system.myWorkbench.service;

import ixrano.platform6.api.myWorkbench.dto.WorkbenchMenuDTO;

import java.util.List;

/**
 * 工作台菜单定义接口
 *
 */
public interface WorkbenchMenuService{

	/**
	 * 添加工作台菜单
	 *
	 * @param workbenchMenuDTO 工作台菜单
	 */
	void addWorkbenchMenu(WorkbenchMenuDTO workbenchMenuDTO);
	
	/**
	 * 删除工作台菜单
	 *
	 * @param id 工作台菜单ID
	 */
	void deleteWorkbenchMenu(String id);
	
	/**
	 * 查询工作台菜单
	 *
	 * @param workbenchMenuDTO 查询条件
	 * @return 工作台菜单列表
	 */
	List<WorkbenchMenuDTO> searchWorkbenchMenu(WorkbenchMenuDTO workbenchMenuDTO);
}
