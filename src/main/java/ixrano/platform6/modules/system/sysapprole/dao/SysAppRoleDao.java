/*
 * Data-access interface for grant rows linking applications to roles, with MyBatis @Param names
 * binding the query arguments. It queries, inserts and deletes grants, looks up role IDs by app or
 * app IDs by role, and renames a role. The one default method turns an app's grant rows into a
 * role-ID-to-name map.
 */
package ixrano.platform6.modules.system.sysapprole.dao;

import ixrano.platform6.api.sysapprole.dto.SysAppRole;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysAppRoleDao {

	List<SysAppRole> queryAllSysAppRole(SysAppRole sysAppRole);
	
	/**
	 * Later rows with the same role ID overwrite earlier ones, keeping the last name. An app with
	 * no grants gives an empty map.
	 */
	default HashMap<String, String> getAllRolesByAppId(String appId) {
		HashMap<String, String> roles = new HashMap<String, String>();
		for (SysAppRole appRole : getAppRolesByAppId(appId)) {
			roles.put(appRole.getSysroleId(), appRole.getSysroleName());
		}
		return roles;
	}

	/** the grants of one application, the rows behind getAllRolesByAppId */
	List<SysAppRole> getAppRolesByAppId(@Param("appid") String appId);
	
	List<SysAppRole> getAllAppRoles();

	int deleteByAppAndRole(@Param("appid") String appid, @Param("roleid") String roleid);

	int saveAppRole(SysAppRole appRole);

	int deleteByAppId(@Param("appid") String id);

	int deleteByRoleId(@Param("roleid") String id);

	String[] selectRoleByAppId(@Param("appid") String id);
	String[] selectAppByRoleId(@Param("roleid") String id);
	
	int updateRoleNameById(@Param("rolename")String value, @Param("roleid")String id);

}
