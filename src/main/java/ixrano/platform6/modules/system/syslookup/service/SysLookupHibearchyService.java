/*
 * Declares the service contract for SysLookupHibearchy records. It covers a no-argument load step,
 * reads by id, as a full list and as a page, and language-aware queries by type id or parent id.
 * It also covers insert, update and delete, two uniqueness checks that return string lists, a
 * root-id getter and a child check.
 */
package ixrano.platform6.modules.system.syslookup.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupHibearchy;

import java.util.List;
import java.util.Map;

public interface SysLookupHibearchyService
{

    void load();

    SysLookupHibearchy getSysLookupHibearchyById(String id);

    List<SysLookupHibearchy> getAllList();

    /**
     * The caller supplies the Paging object and the filter map, and a Paging of the same element
     * type comes back.
     */
    Paging<SysLookupHibearchy> getPageList(Paging<SysLookupHibearchy> page, Map<String, Object> parameters);

    /**
     * Both language-aware queries and both model writes declare a checked Exception, so callers
     * must catch or rethrow it; the getters and deletes declare none.
     */
    List<SysLookupHibearchy> getLookupRoot(String typeId, String language) throws Exception;

    List<SysLookupHibearchy> getLookupList(String parentId, String language) throws Exception;

    void insertSysLookupHibearchy(SysLookupHibearchy model) throws Exception;

    void updateSysLookupHibearchy(SysLookupHibearchy model) throws Exception;

    void deleteSysLookupHibearchy(SysLookupHibearchy model);

    void deleteSysLookupHibearchyById(String id);

    List<String> sysLookupHibearchyValidateUnique(String name, String typeId);

    List<String> sysLookupTypeValidateUnique(String val, String fieldname);

    String getHibearchyRootId();

    boolean isHasChirdren(String parentId);
}
