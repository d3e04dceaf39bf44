/*
 * Declares the loading and rebuilding of filter chain definitions, and role and permission lookups
 * by login name.
 */
package ixrano.platform6.modules.system.shiroSecurity.service;

import java.util.Set;

public interface IAuthService {   //NOSONAR

	String loadFilterChainDefinitions();

	void reCreateFilterChains();

	Set<String> findRoles(String loginName);

	Set<String> findPermissions(String applicationId,String userId,String longinName);
}
