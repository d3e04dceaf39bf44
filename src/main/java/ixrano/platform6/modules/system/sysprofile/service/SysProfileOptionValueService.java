/*
 * Defines operations on profile option values, each tied to a parent option either by object or by
 * its id. Single-value insert and update take the parent option and may throw any Exception. The
 * id-based bulk and batch calls used by SysProfileRest declare only DaoException, and
 * deleteValueCascadeByParentId declares no checked exception.
 */
package ixrano.platform6.modules.system.sysprofile.service;

import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue;

import java.util.List;
import java.util.Map;

public interface SysProfileOptionValueService {
     SysProfileOptionValue getSysProfileOptionValueById(String id);

    List<Map<String, Object>> getSysProfileOptionValueByParentIdForEasyUi(String id) throws DaoException;
    void insertSysProfileOptionValue(SysProfileOptionValue SysProfileOptionValue, SysProfileOption sysProfileOption) throws Exception;
    void updateSysProfileOptionValue(SysProfileOptionValue SysProfileOptionValue, SysProfileOption sysProfileOption) throws Exception;
    void deleteSysProfileOptionValue(SysProfileOptionValue SysProfileOptionValue);

    void deleteSysProfileOptionValueByIdArray(String[] ids) throws DaoException;

    void insertOrUpdateSysProfileOptionValue(List<SysProfileOptionValue> list, String pid) throws DaoException;

    void deleteValueCascadeByParentId(String parentId);
}
