/*
 * Contract for reading, writing and deleting lead-department permission records, one at a time or
 * in batches.
 */
package ixrano.platform6.modules.system.sysdatapermission.leaddept.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysdatapermission.leaddept.domain.SysPermissionLeaddept;

import java.util.List;
import java.util.Map;

/**
 * --------服务类----------
 * 功能: SysPermissionLeaddeptService接口
 */
public interface SysPermissionLeaddeptService {


	public SysPermissionLeaddept getSysPermissionLeaddeptById(String id);

	/**
	 * Chooses insert or update per element, depending on whether its id is empty.
	 */
	public void insertOrUpdateSysPermissionLeaddept(SysPermissionLeaddept[] sysPermissionLeaddept, String orgIdentity) throws DaoException;

	public void insertSysPermissionLeaddept(SysPermissionLeaddept sysPermissionLeaddept) throws DaoException;

	public void updateSysPermissionLeaddept(SysPermissionLeaddept sysPermissionLeaddept) throws  DaoException;

	public void deleteSysPermissionLeaddept(SysPermissionLeaddept sysPermissionLeaddept);

	public void deleteSysPermissionLeaddeptById(String id);

	/**
	 * Deletes each non-empty id in the array, one at a time.
	 */
	public void deleteSysPermissionLeaddeptByIds(String[] data) throws DaoException;

	/**
	 * Returns raw column maps rather than entities.
	 */
	List<Map<String, Object>> getAllSysPermissionLeaddeptById(String orgIdentity);
}
