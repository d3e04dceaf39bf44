/*
 * Declares the resource operations that the REST layer calls one-to-one. These are CRUD with three
 * insert overloads, lookups by id, type, condition or parent, id lists resolved from a user or
 * entity, and a paged map query.
 */
package ixrano.platform6.modules.system.centralizedauthorization.service;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.centralizedauthorization.domain.SysResource;

import java.util.List;
import java.util.Map;

public interface SysResourceService {
	public SysResource getSysResourceById(String id);

	public void insertSysResource(SysResource SysResource);

	/**
	 * The map carries the string pairs sent with the insertForWs endpoint.
	 */
	public void insertSysResource(SysResource bean, Map<String, String> mapAuth);

	public void insertSysResource(List<SysResource> resList);

	public void updateSysResource(SysResource SysResource);

	public void deleteSysResource(SysResource SysResource);

	public void deleteSysResourceById(java.lang.String id);

	public List<SysResource> getAllList();

	public List<SysResource> getSysResourceByType(String type);

	public List<SysResource> getSysResourceByCodition(Map<String, Object> condition);

	/**
	 * The REST caller passes its resourceType value into entityType.
	 */
	public List<String> getSysResourceIdsBySecurityUser(SecurityUser sUser, String entityType, String authType, String applicationId);

	public List<String> getSysResourceIdsByResourceEntityId(String resourceType, String authType, String entityId, String applicationId);

	/**
	 * Takes rows first, then page.
	 */
	public Page<Map<String, Object>> getResourceDataByPage(int rows, int page, Map<String, Object> params);
	
	public void updateSysResourceData(SysResource bean);

	public void insertSysResourceData(SysResource bean);

	public List<SysResource> getSysResourceByCoditionDefaultPermiss();
	
	/**
	 * Declares the checked DaoException.
	 */
	public List<SysResource> getSysResourceByParentId(String parentId) throws DaoException;
}
