package ixrano.platform6.modules.system.sysorguser.sysrole.service;

import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.dao.PropertyFilter;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUser;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 角色基本信息Service接口
 */

public interface SysRoleService {

    /**
     * 根据PK获取角色基本信息记录
     *
     * @param id PK值
     * @return SysRole 角色基本信息记录
     */
    SysRole getSysRoleById(String id);

    /**
     * 插入 角色基本信息
     *
     * @param sysRole 角色基本信息
     */
    void insertSysRole(SysRole sysRole);

    /**
     * 更新 角色基本信息
     *
     * @param sysRole 角色基本信息
     */
    void updateSysRole(SysRole sysRole);

    /**
     * 删除 角色基本信息
     *
     * @param sysRole 角色基本信息
     */
    void deleteSysRole(SysRole sysRole);

    /**
     * 根据PK删除角色基本信息
     *
     * @param id PK
     */
    void deleteSysRoleById(String id);

    /**
     * 删除jsp中角色列表同级删除角色用户关系
     *
     * @param jsonUsers 用户列表
     * @param roleId 角色id
     * @param sysApplicationId 应用id
     */
    void deleteUserRolesJSP(
            Collection<SysUser> jsonUsers,
            String roleId,
            String sysApplicationId);

    /**
     * 查询所有的角色信息
     *
     * @return List<SysRole>
     */
    List<SysRole> getAllList();

    /**
     * 根据条件查询角色
     *
     * @param page   page(Paging<SysRole>)
     * @param params 查询条件(角色名称(name)或者角色编码(code))
     * @param sysApplicationId 应用id
     * @return Paging<SysRole>
     */

    Paging<SysRole> getPageList(Paging<SysRole> page, Map<String, Object> params, String sysApplicationId);

    /**
     * 根据role的Id查询用户集合
     *
     * @param sysRoleId roleId
     * @return collection<SysUser>
     */
    Collection<SysUser> getSysUserRoles(String sysRoleId);

    /**
     * 校验角色
     *
     * @param fieldName 字段名称
     * @param value     字段值
     * @param params    角色基本信息主键
     * @return Object 获得结果
     */
    Object checkPropertyValid(String fieldName, String value, Map<String, Object> params);

    /**
     * 根据资源ID和资源类型获取角色列表
     *
     * @param resourceId   资源ID
     * @param resourceType 资源类型
     * @return List<SysRole> 获得的角色列表
     */
    List<SysRole> getSysRoleByResourceIdFromAccesscontrol(String resourceId, String resourceType);

    /**
     * 新增用户角色关系信息
     * @param sysUserId 用户id
     * @param sysRoleId 角色id
     * @param sysApplicationId 子产品id
     * @param sysOrganizationId 当前用户组织机构id
     * @return 用户角色关系id
     * @throws DaoException DaoException
     */
    String insertUserRole(String sysUserId, String sysRoleId, String sysApplicationId, String sysOrganizationId) throws DaoException;

    /**
     * 删除用户角色关系信息
     * @param sysUserId 用户id
     * @param sysRoleId 角色id
     * @param sysApplicationId 应用id
     */
    public void deleteUserRole(final String sysUserId, final String sysRoleId, final String sysApplicationId);

    /**
     * 新增/修改Jsp页面角色列表
     *
     * @param jsonRoles JsonList<SysRole>TO<>
     */
    public void insertOrUpdateSysRoleJSP(Collection<SysRole> jsonRoles, String sysApplicationId) throws DaoException;

    /**
     * 批量删除角色
     *
     * @param jsonRolesToArray1 角色列表
     */
    public void deleteSysRoles(Collection<SysRole> jsonRolesToArray1);
    /**
     * 根据应用id和用户id获取角色列表
     * @param params 查询参数
     * @return
     */
    public List<Map<String, Object>> getSysRoleListBySysUserId(Map<String, String> params);
    /**
     * 获取所有有效角色列表
     * @return
     */
    public List<SysRole> getAllRolesByCondition(Map<String,Object> paramsMap);


    /**
     * 根据角色Id和用户类型、名称以及提供分页
     * @param page page(Paging<SysUser>)
	 * @param params (roleId 以及userType、userName(模糊))
     * @return Paging<SysUser>
     */
    Paging<SysUser> getSysUserListByRoldIdAndPage(Paging<SysUser> page, Map<String, Object> params);
    List<SysRole> find(List<PropertyFilter> filters)throws Exception;
    Paging<SysRole> findPage(Paging<SysRole> page, String sql, Object... paras)throws Exception;
    /**
     * 新增角色用户关系信息，如果角色用户关系id重复则更新关联信息
     *
     * @param sysUserId 用户id
     * @param sysRoleId 角色id
     */
    void insertOrUpdateUserRole(String sysUserId, String sysRoleId, String sysApplicationId, String sysOrganizationId) throws Exception;
    /**
     * 获取有效的有域角色
     * @param enabled
     * @return
     */
    List<Map<String, Object>> getSanYuanRoles(boolean enabled);
    /**
     * 根据角色id  当前组织机构 子产品id获取用户列表
     * @param page
     * @param sysRoleId
     * @param sysOrgId
     * @param sysApplicationId
     * @return
     */
    Page<Map<String, Object>> getSanYuanUsersByRoleId(Page<Map<String, Object>> page, String sysRoleId,
                                                      String sysOrgId, String sysApplicationId);
	List<Map<String, Object>> getSanYuanUsersNotRoleId(String sysRoleId, String sysOrgId); 
	void doStopAdmin();
}
