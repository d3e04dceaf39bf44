/*
 * Declares the SysLookup service contract. Inserts and updates take a type id and language
 * alongside the model, and every write declares DaoException.
 */
package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.syslookup.domain.SysLookup;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：service SysLookup
 * </pre>
 */
public interface SysLookupService
{
    SysLookup getSysLookupById(String id);

	void insertSysLookup(SysLookup model, String typeId, String language) throws DaoException;

	void insertOrUpdateSysLookup(List<SysLookup> lookupList, String typeId, String language) throws DaoException;

	void updateSysLookup(SysLookup model, String typeId, String language) throws DaoException;

	/**
	 * Returns rows as maps from string keys to values rather than as SysLookup objects.
	 */
	List<Map<String,Object>> getSysLookupByParentIdForEasyUi(String parentId, String language) throws DaoException;

	void deleteSysLookupByIds(String[] ids) throws DaoException;
	
	/**
	 * Unlike the parent-id query, this read by type id and language declares no checked exception.
	 */
	Collection<SysLookup> getSysLookupByTypeId(final String typeId, final String language);

	void deleteSysLookupByParentId(String parentId) throws DaoException;

	/**
	 * Overload of deleteSysLookupByIds that also takes a parent id; Java picks between the two by
	 * argument count.
	 */
	void deleteSysLookupByIds(String[] sids, String parentId) throws DaoException;

	SysLookup getSysLookupByIdAndLanguage(String lookupid, String language);
}
