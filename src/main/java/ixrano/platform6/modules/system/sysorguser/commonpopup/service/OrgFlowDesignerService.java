/*
 * Declares the lookups behind the organization-picker endpoints: organization, department, group,
 * role and position lists keyed by an organization or application id. It also declares a login
 * check and a runner for a single SQL query. Every method may throw a checked exception, which
 * callers pass on.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.service;

import ixrano.platform6.modules.system.sysorguser.commonpopup.model.DepartmentModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.GroupModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.OrgModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.PositionModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.RoleModel;

import java.util.List;
import java.util.Map;

public interface OrgFlowDesignerService {

    List<OrgModel> getAllOrgTree(String parentId) throws Exception;

    /**
     * Returns null rather than throwing when the login name is unknown or the password does not
     * match.
     */
    Map<String, Object> userLogin(String loginName, String password) throws Exception;

    List<DepartmentModel> getDeptTreeByOrgId(String orgId) throws Exception;

    List<DepartmentModel> getDeptUserTreeByOrgIdAndUserName(String orgId, String userName) throws Exception;

    List<DepartmentModel> getDeptUserTreeByOrgId(String orgId) throws Exception;

    List<GroupModel> getSysTemGroupModelListByOrgId(String orgId) throws Exception;

    List<RoleModel> getRoleModelListByAppId(String appId) throws Exception;

    List<PositionModel> getPositionModelListByOrgId(String orgId) throws Exception;

    List<Map<String, Object>> queryForList(StringBuffer sql) throws Exception;
}
