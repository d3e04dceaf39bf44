/*
 * Declares the operations on per-language organisation records: single insert and update, lookup
 * by id, by organisation, or by organisation plus language code, and deletion either from a
 * collection of parameter maps or for a whole organisation.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.service;

import ixrano.platform6.modules.system.sysorguser.sysorg.domain.SysOrgTl;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface SysOrgTlService {

	void insertSysOrgTl(SysOrgTl sysOrgTl) throws Exception;

	void updateSysOrgTl(SysOrgTl sysOrgTl) throws Exception;

	List<SysOrgTl> getListBySysOrgId(String sysOrgId) throws Exception;

	/**
	 * Needs both the organisation id and the language code to pick out the single record it
	 * returns.
	 */
	SysOrgTl getSysOrgTlByOrgId(String platformSysOrgId,
			 String langCode) throws Exception;

	void delete(Collection<Map<String, String>> paramenter) throws Exception;

	SysOrgTl getSysOrgTlById(String id) throws Exception;
	
	void deleteSysOrgTlBySysOrgId(String platformSysOrgId) throws Exception;

}
