package ixrano.platform6.modules.system.sysorguser.sysrole.service;

import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserRole;

import java.util.List;
import java.util.Map;

/**
 * 用户角色关系Service接口
 */

public interface SysUserRoleService {

	/**
	 * 根据PK获取用户角色关系记录
	 * 
	 * @param id
	 *            PK值
	 * @return SysUserRole 用户角色关系记录
	 */
	SysUserRole getSysUserRoleById(String id);

	/**
	 * 插入 用户角色关系
	 * 
	 * @param sysUserRole
	 *          用户角色关系
	 */
	void insertSysUserRole(SysUserRole sysUserRole);

	/**
	 * 更新 用户角色关系
	 * 
	 * @param sysUserRole
	 *          用户角色关系
	 */
	void updateSysUserRole(SysUserRole sysUserRole);

	/**
	 * 删除 用户角色关系
	 * 
	 * @param sysUserRole
	 *          用户角色关系
	 */
	void deleteSysUserRole(SysUserRole sysUserRole);

	/**
	 * 根据PK删除用户角色关系
	 * 
	 * @param id
	 *            PK
	 */
	void deleteSysUserRoleById(String id);
	/**
	 * 查询所有的角色用户关系信息
	 *
	 * @return List<SysUserRole>
	 */
	List<SysUserRole> getAllList();
	/**
	 * 根据用户id 和角色id 删除用户角色表的信息
	 * @param sysUserId 用户id
	 * @param sysRoleId 角色id
	 * @throws Exception
	 */
	void deleteSysUserRoleByCondition(String sysUserId,String sysRoleId)throws Exception;
	/**
	 * 根据条件删除用户角色表的信息
	 * @param condition 查询条件
	 */
	void deleteSysUserRoleByCondition(String condition);
	/**
	 * 根据用户id查询用户角色关联表信息
	 * @param sysUserId 用户id
	 * @return Map信息
	 */
	Map<String,Object> getSysUserRoleByUserId(String sysUserId);
	/**
	 * 根据userId和roleId获取关系
	 * @param userId
	 * @param roleId
	 * @return
	 */
	public Map<String,Object> getSysUserRoleByUserIdAndRoleId(String userId,String roleId);

    /**
     * 根据用户id查询角色
     * @param sysUserId 用户id
     * @return
     */
    List<String> getSysUserRolesByUserId(String sysUserId);


}
