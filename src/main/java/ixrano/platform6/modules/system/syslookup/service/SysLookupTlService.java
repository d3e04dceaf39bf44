/*
 * Declares the SysLookupTl service contract. It covers reads by id or by pid and language,
 * map-shaped reads for a lookup id, a batch insert-or-update tied to one lookup id, and deletes by
 * ids, by pid, or by pid and language.
 */
package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTl;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：代码表service接口
 * </pre>
 */
public interface SysLookupTlService
{
    SysLookupTl getSysLookupTlById(String id);
    
	void deleteSysLookupTlByIds(String[] ids) throws DaoException;
	
	void insertOrUpdateSysLookupTl(List<SysLookupTl> addList, String lookupId) throws DaoException;
	
	List<Map<String, Object>> getSysLookupTlByTypeIdForE(String lookupId) throws DaoException;
	
	void deleteSysLookupTlByPid(String pid) throws DaoException;

	void insertSysLookupTl(SysLookupTl sysLookupTl);

	void updateSysLookupTl(SysLookupTl sysLookupTl);

	/**
	 * Overload of the pid delete that narrows it to one language.
	 */
	void deleteSysLookupTlByPid(String pid, String language) throws DaoException;
	
	SysLookupTl getSysLookupTlByLanguageCode(String pid, String language);

	/**
	 * Returns each entry as a map with string keys and string values.
	 */
	Collection<Map<String, String>> getAllLanguageById(final String id);

}
