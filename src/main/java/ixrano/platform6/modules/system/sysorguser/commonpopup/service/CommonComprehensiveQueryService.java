package ixrano.platform6.modules.system.sysorguser.commonpopup.service;

import ixrano.platform6.api.sysuser.dto.SysRole;

import java.util.List;
import java.util.Map;

/**
 * Query helpers for the comprehensive selector. Condition maps use filter_* keys, and the language
 * argument picks the row from the *_tl translation tables, one row per language code.
 */
public interface CommonComprehensiveQueryService {
	/**
	 * 根据条件查询群组
	 * @param param
	 * @param language
	 * @return
	 */
	List<Map<String,Object>> getSysGroupTlListByCondition(Map<String,Object> param,String language);

	/**
	 * 根据条件查询岗位
	 * @param param
	 * @param language
	 * @return
	 */
	List<Map<String,Object>> getSysPositionTlListByCondition(Map<String,Object> param,String language);
	
	/**
	 * 根据条件查询所有部门
	 * @param param
	 * @return
	 */
	List<Map<String,Object>> getSysDeptTlListByCondition(Map<String,Object> param,String language);
	
	/**
	 * 根据条件查询所有用户
	 * @param param
	 * @return
	 */
	List<Map<String,Object>> getSysUserListByCondition(Map<String,Object> param);
	
	/**
	 * 根据条件查询所有角色
	 * @param param
	 * @return
	 */
	List<SysRole> getAllRolesByCondition(Map<String, Object> param);
	
	
	
}
