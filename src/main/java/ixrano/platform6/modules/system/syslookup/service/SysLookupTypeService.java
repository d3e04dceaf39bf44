/*
 * Declares the SysLookupType service contract. Paged reads fill a Page supplied by the caller
 * instead of returning one, and inserts and updates also take a sort name and sort order.
 */
package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupType;

import java.util.Map;

/**
 * <pre>
 * 描述：service SysLookupType
 * </pre>
 */
public interface SysLookupTypeService
{
    SysLookupType getSysLookupTypeById(String id);
	
	void deleteSysLookupTypeByIds(String[] ids) throws DaoException;

	/**
	 * Has no return value, so the caller can get results only through the Page passed in.
	 */
	@SuppressWarnings("unchecked")
    void getSysLookupTypeByPage(Page<Map<String, Object>> page, Map<String, Object> map, String sortName, String sortOrder) throws DaoException;

	SysLookupType getSysLookupTypeByIdAndLanguage(String typeId, String language)
		throws DaoException;

	void insetSysLookupType(SysLookupType model, String sortName,
		String sortOrder) throws DaoException;

	@Deprecated
	boolean checkQueryTypeNameFlag(String name, Map<String, Object> map);

	void updateSysLookupType(SysLookupType model, String sortName,
		String sortOrder) throws DaoException;
}
