/*
 * Declares role and permission lookups by login name, plus a check of an extended permission
 * string per application.
 */
package ixrano.platform6.modules.system.shiroSecurity.service;

import java.util.Set;

public interface IShiroRoleAndPermissonService {   //NOSONAR
	Set<String> findRoles(String loginName);

	Set<String> findPermissions(String applicationId,String userId,String loginName);

	boolean checkExtendPermisss(String sysApplicationId, String permissionString);

}
