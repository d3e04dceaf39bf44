/*
 * Reads, inserts, deletes, updates and searches workbench portlet settings through
 * WorkbenchSysPortletConfigDao. Insert, delete and update also write an audit entry through
 * SysLogUtil. updateSysPortletConfigForIndex is a partial update that changes only the layout and
 * the attribute02 portlet field, and only when the new values are non-blank.
 */
package ixrano.platform6.modules.system.myWorkbench.service.impl;

import ixrano.platform6.api.myWorkbench.dto.WorkbenchSysPortletConfigDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.modules.system.myWorkbench.dao.WorkbenchSysPortletConfigDao;
import ixrano.platform6.modules.system.myWorkbench.service.WorkbenchSysPortletConfigService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 工作台栏目配置信息实现
 *
 */
@Service
@SuppressWarnings({ "unchecked"})
public class WorkbenchSysPortletConfigServiceImpl implements WorkbenchSysPortletConfigService {
   
	@Autowired(required = true)
	private WorkbenchSysPortletConfigDao sysPortletConfigDao;
	
	public WorkbenchSysPortletConfigDTO getSysPortletConfigById(String id){
		WorkbenchSysPortletConfigDTO sysPortletConfig=sysPortletConfigDao.findWorkbenchSysPortletConfigById(id);
	    return sysPortletConfig;
		
	}


	public void insertSysPortletConfig(WorkbenchSysPortletConfigDTO sysPortletConfig){
		//生成主键
		sysPortletConfig.setId(ComUtil.getId());
		// The id was set from ComUtil.getId just before this call, so any id the caller supplied
		// is replaced.
		sysPortletConfigDao.insertWorkbenchSysPortletConfig(sysPortletConfig);
   	    SysLogUtil.log4Insert(sysPortletConfig);
		
	}
	
	public void deleteSysPortletConfigById(String id){
  	    // The record is loaded before deletion so the audit log still gets its content.
  	    SysLogUtil.log4Delete(sysPortletConfigDao.findWorkbenchSysPortletConfigById(id));
		sysPortletConfigDao.deleteWorkbenchSysPortletConfig(id);
		
	}
	
	public void updateSysPortletConfigForIndex(String id,String templet,String portlet){
		// A null or empty id makes the method do nothing at all, with no update and no log entry.
		if(id!=null&&!id.equals("")){
			WorkbenchSysPortletConfigDTO sysPortletConfig = getSysPortletConfigById(id);
			// A second lookup supplies oldDto, which is passed to log4Update as the state before
			// the change.
			WorkbenchSysPortletConfigDTO oldDto = getSysPortletConfigById(id);
			//修改布局
			if(templet!=null&&!templet.equals("")){
				// For example, templet "" with portlet "p" leaves the layout unchanged and changes
				// only attribute02, but the row is still written and logged.
				sysPortletConfig.setLayout(templet);
			}
			//修改栏目信息
			if(portlet!=null&&!portlet.equals("")){
				sysPortletConfig.setAttribute02(portlet);
			}
			// The update and its audit entry run even when neither field was changed.
			sysPortletConfigDao.updateWorkbenchSysPortletConfig(sysPortletConfig);
	   	    SysLogUtil.log4Update(sysPortletConfig, oldDto);
		}
	}

	/**
	 * 查询工作台栏目配置
	 *
	 * @param workbenchSysPortletConfigDTO 查询条件
	 * @return 工作台栏目配置列表
	 */
	public List<WorkbenchSysPortletConfigDTO> searchWorkbenchSysPortletConfig(
			WorkbenchSysPortletConfigDTO workbenchSysPortletConfigDTO) {
        List<WorkbenchSysPortletConfigDTO> sysPortletConfigList=sysPortletConfigDao.searchWorkbenchSysPortletConfig(workbenchSysPortletConfigDTO);
		return sysPortletConfigList;
	}

	
	
	
}
