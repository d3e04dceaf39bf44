/*
 * Interface covering the group row and its per-language SysGroupTl text, the users who are
 * members, and paged queries. Queries return either entities through Paging or maps through Page.
 * The JSP-named methods take submitted view objects and session values, while the plain ones take
 * entities or ids.
 */
package ixrano.platform6.modules.system.sysorguser.sysgroup.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroup;
import ixrano.platform6.modules.system.sysorguser.sysgroup.domain.SysGroupTl;
import ixrano.platform6.modules.system.sysorguser.sysgroup.vo.SysGroupVo;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组服务：群组及其多语言信息的维护，群组成员的加入与移除，群组及成员的查询。
 */
public interface SysGroupService {

    SysGroup getSysGroupById(String id);

    void insertSysGroup(SysGroup sysGroup);

    /** 新增（无id）或修改页面提交的群组，名称在当前语言下不得重复 */
    void insertOrUpdateSysGroupsJSP(Collection<SysGroupVo> sysGroupVos, Map<String, Object> sessionParam) throws Exception;

    void updateSysGroup(SysGroup sysGroup);

    /** 删除页面提交的群组及其多语言信息 */
    void deleteSysGroupsJSP(Collection<SysGroupVo> sysGroupVos);

    void deleteSysGroup(SysGroup sysGroup);

    void deleteSysGroupById(String id);

    /** 按id逐个删除群组 */
    void deleteSysLookupTypeByIds(String[] ids) throws DaoException;

    List<SysGroup> getAllList();

    /** 资源在应用中授权的群组 */
    List<SysGroup> getSysGroupByResourceIdFromAccesscontrol(String resourceId, String applicationId);

    Paging<SysGroup> getPageList(Paging<SysGroup> page, Map<String, Object> parameter);

    /** 当前组织的群组，带当前语言的名称，分页填入page */
    void getListByCondition(Page<Map<String, Object>> page, Map<String, Object> param, Map<String, Object> sessionMap)
            throws Exception;

    /** 群组的成员，分页 */
    Paging<SysUser> getSysUserListByGroupIdAndPage(Paging<SysUser> page, Map<String, Object> parameter);

    /** 给sql加上参数中的查询条件（命名参数，值放入propertyValueMap） */
    String buildSqlByCondition(String sql, Map<String, Object> parameter, HashMap<String, Object> propertyValueMap);

    /** 用户加入群组（多个群组id以逗号分隔），返回不存在的群组id */
    String insertUserGroup(Collection<SysUser> sysUsers, String sysGroupId);

    /**
     * Joins one user to one group by their ids, whereas insertUserGroup takes users and a
     * comma-separated list of group ids.
     */
    void insertUserGroupByIDs(String sysUserId, String sysGroupId);

    /**
     * The parameter order is group id first, then user id, unlike insertUserGroupByIDs.
     */
    void deleteUserGroupByPersonalGroupId(String sysGroupId, String sysUserId);

    void deleteUserGroupJSP(Collection<SysUser> sysUsers, String sysGroupId);

    SysGroupTl getSysGroupTlByGroupName(String propertyValue, Map<String, Object> sessionParam);

    /**
     * Runs the given sql with the named values in propertyValueMap, with aliaClassMap pairing each
     * alias with a class; each returned row is an Object array.
     */
    @SuppressWarnings("rawtypes")
    List<Object[]> getGroupInfoBySQL(Paging<SysGroupVo> pageGroup, String sql, HashMap<String, Object> propertyValueMap,
            HashMap<String, Class> aliaClassMap);

    /**
     * Counts the matches of a count query over the same kind of named values; here aliaClassMap
     * maps aliases to String, not to Class as in getGroupInfoBySQL.
     */
    Long getTotalCountRecord(String countSql, HashMap<String, Object> propertyValueMap,
            HashMap<String, String> aliaClassMap);

    /** 不在该群组中的用户，分页 */
    Paging<SysUser> getSysUserListExcludeGroupId(Paging<SysUser> page, Map<String, Object> parameter, String groupId)
            throws Exception;
}
