package ixrano.platform6.modules.system.sysportal.service;

import ixrano.platform6.api.portal.dto.SysPortalMenu;
import ixrano.platform6.core.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface SysPortletMenuService {
    
	/**
	 * 保存模块树
	 * @param pid  父节点ID
	 * @param configId 栏目ID
	 * @param appId 应用id
	 * @param orgId 组织身份id
	 * @return
	 */
	public String saveMenu(String pid, String configId, String appId, String orgId);
	
	/**
	 * 新增模块
	 * @param sysPortalMenu
	 * @return
	 * @throws DaoException
	 */
	public String insertSysPortletMenu(SysPortalMenu sysPortalMenu) throws DaoException;
	
	/**
	 * 根据父节点ID，获取模块树
	 * @param type  
	 * @param pid
	 * @param appId 应用id
	 * @param orgId 组织身份id
	 * @return
	 */
	public List<Map<String, Object>> getPortletMenuByPid(int type, String pid, String appId, String orgId);
		
	/**
	 * 删除节点
	 * @param id
	 */
	public void deletePortletMenuByid(String id);
	
	/**
	 * 删除栏目下的节点
	 * @param configId
	 * @return
	 */
	public int deleteByConfigId(String configId);
	
	/**
	 * 根据菜单id删除对应的栏目
	 * @param menuId 菜单id
	 */
	public void deletePortletMenuByMenuId(String menuId);
	    
}
