package ixrano.platform6.modules.system.myWorkbench.service;

import ixrano.platform6.api.myWorkbench.dto.WorkbenchSysPortletConfigDTO;

import java.util.List;

/**
 * 工作台栏目配置信息接口
 *
 */
public interface WorkbenchSysPortletConfigService{

	
	/**
	 * 根据ID 查询工作台栏目配置信息 
	 *
	 * @param id id
	 * @return WorkbenchSysPortletConfigDTO
	 */
	WorkbenchSysPortletConfigDTO getSysPortletConfigById(String id);


	/**
	 * 添加 工作台栏目配置信息
	 *
	 * @param sysPortletConfig WorkbenchSysPortletConfigDTO
	 */
	void insertSysPortletConfig(WorkbenchSysPortletConfigDTO sysPortletConfig);

	

	/**
	 * 根据ID 删除 工作台栏目配置信息
	 *
	 * @param id id
	 */
	void deleteSysPortletConfigById(String id);

	
	
	/**
	 * 修改首页的设置信息
	 *
	 * @param id id
	 * @param templet templet
	 * @param portlet portlet
	 */
	void updateSysPortletConfigForIndex(String id,String templet,String portlet);


	/**
	 * 查询工作台栏目配置
	 *
	 * @param workbenchSysPortletConfigDTO 查询条件
	 * @return 工作台栏目配置列表
	 */
	List<WorkbenchSysPortletConfigDTO> searchWorkbenchSysPortletConfig(WorkbenchSysPortletConfigDTO workbenchSysPortletConfigDTO);
}
