/*
 * Defines language maintenance: lookup by id, insert, update, delete of one record or of an id
 * array, a full list, and a bulk save from JSON. Data errors surface as DaoException. Setting the
 * default language is deprecated but still declared.
 */
package ixrano.platform6.modules.system.syslanguage.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.syslanguage.domain.SysLanguage;

import java.util.List;

/**
 * 多语言自定义资源
 *
 */
public interface SysLanguageService
{

	/**
	 * 根据ID直接加载model
	 *
	 * @return SysLanguage
	 * @throws DaoException
	 */
	public SysLanguage getSysLanguageById(java.lang.String id) throws DaoException;

	/**
	 * 插入model
	 * @throws DaoException
	 */
	public void insertSysLanguage(SysLanguage sysLanguage) throws DaoException;

   /**
    * 更新model
    */
	public void updateSysLanguage(SysLanguage sysLanguage) throws DaoException;

	/**
	 * 删除model
	 * @throws DaoException
	 */
	public void deleteSysLanguage(SysLanguage sysLanguage) throws DaoException;

	/**
	 * 删除model
	 *ids id
	 */
	public void deleteSysLanguageById(String[] ids) throws DaoException;

	/**
	 * 获取全部语言
	 */
	public List<SysLanguage> getAllList()throws DaoException;


	/**
	 * 设置默认语言
	 */
	@Deprecated
	public void setDefaultLanguage(String s) throws DaoException;

	/**
	 * Takes a JSON array of languages. The shown implementation inserts entries with an empty id
	 * and updates the rest, one by one in array order.
	 */
	public void saveAllLanguage(String json);


}
