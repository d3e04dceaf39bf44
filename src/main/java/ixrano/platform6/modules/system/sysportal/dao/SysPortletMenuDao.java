/*
 * MyBatis mapper for portal menu entries tied to portlet configurations. It has lookups by id,
 * parent id, config id and menu id, plus insert, full update and delete by id, and one query that
 * returns rows keyed by id.
 */
package ixrano.platform6.modules.system.sysportal.dao;

import ixrano.platform6.api.portal.dto.SysPortalMenu;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * MyBatis binds each method to the mapped statement with the same name.
 */
@MyBatisRepository
public interface SysPortletMenuDao {
	
	/**
	 * Returns every portal menu row as SysPortalMenu objects.
	 */
	List<SysPortalMenu> getAllPortalMenus();
	
    /**
     * 添加单笔数据
     * 
     * @param parameter
     */
	int insertSysPortletMenu(SysPortalMenu parameter);
	
	/**
	 * 根据ID查找数据
	 * 
	 * @param id
	 * @return SysPortletMenu 实体
	 * @throws DaoException
	 */
	SysPortalMenu findSysPortletMenuById(String id) throws DaoException;
	
	/**
	 * 根据父id查找数据
	 * 
	 * @param pid
	 * @return SysPortletMenu 实体
	 * @throws DaoException
	 */
	List<SysPortalMenu> findSysPortletMenuByPid(String pid) throws DaoException;
	/**
	 * Finds the menu entries that belong to one portlet configuration.
	 */
	List<SysPortalMenu> findSysPortletMenuByConfigId(String configId) throws DaoException;
	/**
	 * Finds the entries linked to one menu id; unlike its neighbours it declares no DaoException.
	 */
	List<SysPortalMenu> findSysPortletMenuByMenuId(String menuId);
	
    /**
     * 根据ID更新数据
     * 
     * @param parameter
     */
	int updateSysPortletMenuAll(SysPortalMenu parameter) throws DaoException;
	
    /**
     * 根据id删除单笔数据
     * 
     * @param id
     */
	int deleteSysPortletMenuById(String id);
	
	@MapKey("id")
	HashMap<String, Map<String, Object>> getPortletMenuByPid(@Param("configId") String configId, @Param("pid") String pid);
}
