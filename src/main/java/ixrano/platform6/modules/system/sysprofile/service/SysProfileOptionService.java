/*
 * Defines domain-level operations on profile options that SysProfileRest relies on: lookup by id
 * or by code, paged listing, insert, update, bulk delete and a detail map. getSysProfileByPage
 * returns void, so its results come back through the Page it is given. The code lookup has an
 * overload that also takes a parent option.
 */
package ixrano.platform6.modules.system.sysprofile.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;

import java.util.Map;

public interface SysProfileOptionService {
    SysProfileOption getSysProfileOptionById(String id);
    Map<String, Object> getSysProfileOptionInfo(String id) throws DaoException;

    void getSysProfileByPage(Page<Map<String, Object>> page, Map<String, Object> pageParams, String parentCode) throws DaoException;
    void insertSysProfileOption(SysProfileOption sysProfileOption);

    void deleteSysProfiles(String[] ids) throws DaoException;
    void updateSysProfile(SysProfileOption sysProfileOption) throws DaoException;

    public SysProfileOption getSysProfileOptionByCode(String code);
    public SysProfileOption getSysProfileOptionByCode(String code, SysProfileOption parent);
}
