/*
 * Declares the SysLookupTypeTl service contract, keyed by type id. It covers reads by id or by a
 * common translated id and language, map-shaped reads for a type id, a batch insert-or-update for
 * one type id, and deletes by id, ids or pid.
 */
package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTypeTl;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：service接口
 * </pre>
 */
@SuppressWarnings("unchecked")
public interface SysLookupTypeTlService
{
    /**
     * 根据ID查询记录
     * @param id
     */
    SysLookupTypeTl getSysLookupTypeTlById(String id);
    /**
     * 删除记录
     * @param id
     */
    void deleteSysLookupTypeTlById(String id);
    
	/**
	 * The batch deletes, the map-shaped read and the batch insert-or-update declare DaoException;
	 * the single-record reads, insert, update and delete do not.
	 */
	void deleteSysLookupTypeTlByIds(String[] ids) throws DaoException;
	
	void deleteSysLookupTypeTlByPid(String pid) throws DaoException;
	
	List<Map<String, Object>> getSysLookupTypeTlByTypeIdForE(String typeId) throws DaoException;
	
	void insertSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl);
	
	void updateSysLookupTypeTl(SysLookupTypeTl sysLookupTypeTl);

	SysLookupTypeTl getSysLookupTypeTlByLanguageCode(String commonTranslatedId, String language);

	void insertOrUpdateSysLookupTypeTl(List<SysLookupTypeTl> addList, String typeId) throws DaoException;
	
	/**
	 * Returns each entry as a map with string keys and string values.
	 */
	Collection<Map<String, String>> getAllLanguageById(final String id);
}
