package ixrano.platform6.modules.system.sysportal.service;

import ixrano.platform6.api.sysmenu.dto.SysMenuVo;
import ixrano.platform6.modules.system.sysportal.domain.SysPortal;

import java.util.List;

public interface SysPortalService {

	public SysPortal getSysPortalById(String id);
	
	public void insertSysPortal(SysPortal sysPortal);
	
	public void updateSysPortal(SysPortal sysPortal);
	
	public void deleteSysPortal(SysPortal sysPortal);
	
	public void deleteSysPortalById(String id);
	
	public List<SysPortal> getAllList();
	/**
	 * 根据用户的ID值获取用于展示的栏目列表形式，用户未定义时使用缺省值.
	 * @param userId
	 * @return 布局值，用户和缺省值都不存在时返回0
	 */
	public int getPortalColumn(String userId);
	/**
	 *根据系统定义的固定用户获取缺省栏目
	 * @return 布局值，缺省值不存在时返回0
	 */
	public int getPortalGloableColumn();
	
	/**
	 * 判断指定的系统菜单是否存在于指定数据栏目中
	 * @param sysMenuVo
	 * @param sysPortal
	 * @return ： 1：存在， 0：不存在
	 */
	public int getSysMenuExistsInSysPortal(SysMenuVo sysMenuVo, SysPortal sysPortal);
	
	/**
	 * 根据用户的ID值获取已定义的栏目列表及布局.
	 * @param userId 传入的用户ID值., 为globalVariables表示获取缺省值.
	 * @return
	 */
	public List<SysPortal> getSysPortalList(String userId);
	
	/**
	 * 根据用户的ID恢复缺省的主页布局
	 * @param userId
	 * @throws Exception
	 */
	public void recoverDefaultnPortal(String userId) throws Exception;
	
    /**
     * 根据用户的id获取栏目布局
     * @param sysUserId 用户id
     * @return
     */
	public SysPortal getSysPortalBySysUserId(String sysUserId);

    /**
     * 根据用户的id和应用的id获取栏目布局
     * @param sysUserId 用户id
     * @param appId 应用id
     * @param orgId 组织身份id
     * @return
     */
    public SysPortal getSysPortalBySysUserId(String sysUserId, String appId, String orgId);
	
	/**
	 * 判断当前登录用户是否具有系统管理员或平台管理员的角色
	 * @param userId
	 * @return
	 */
	public boolean judgeSysRoleByCurrentUser(String userId, String appId) throws Exception;

}
