package ixrano.platform6.modules.system.sysorguser.sysuser.service;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysorguser.sysuser.domain.SysUserDeptPosition;

import java.util.List;
import java.util.Map;

/**
 * 用户部门关联服务接口.
 *
 */
public interface SysUserDeptPositionService {
	
    /**
     * 批量新增或更新用户的部门关联.
     *
     * @param sysUserDeptPositions 关系对象集合
     * @throws DaoException Dao异常
     */
    void insertOrUpdateSysUserDeptPosition(List<SysUserDeptPosition> sysUserDeptPositions,String parentName) throws DaoException;

    /**
     * 根据关联id删除用户的部门关联.
     *
     * @param id 关系id
     * @throws DaoException Dao异常
     */
    void deleteSysUserDeptPosition(String id) throws DaoException;

    /**
     * 根据id获取实体.
     *
     * @param id 主键
     * @return 实体对象
     */
    SysUserDeptPosition getSysUserDeptPositionById(String id);

    /**
     * 插入实体.
     *
     * @param entity 实体对象
     */
    void insertSysUserDeptPosition(SysUserDeptPosition entity);

    /**
     * 更新实体.
     *
     * @param entity 实体对象
     */
    void updateSysUserDeptPosition(SysUserDeptPosition entity);

    /**
     * 删除实体.
     *
     * @param entity 实体对象
     */
    void deleteSysUserDeptPosition(SysUserDeptPosition entity);

    /**
     * 根据ID删除实体.
     *
     * @param id 主键
     */
    void deleteSysUserDeptPositionById(String id);

    /**
     * 根据用户id删除用户岗位中间表.
     * @param sysUserId 系统用户ID
     */
    void deleteSysUserDeptPositionBySysUserId(String sysUserId);

    /**
     * 删除用户所有部门和岗位的关联关系.
     * @param sysUserId 系统用户ID
     */
    void deleteSysUserDeptAllPositionBySysUserId(String sysUserId);

    /**
     * 获取所有的用户部门关系.
     * @return 用户部门关系列表
     */
    List<SysUserDeptPosition> getAllList();

    /**
     * 根据用户id获取用户的部门信息.
     *
     * @param userId 用户id
     * @param parameter
     * @return 用户登录时所属部门的信息的Map
     */
    public Map<String, Object> getSysUserInDeptByUserId(String userId,Map<String, Object> parameter);

    /**
     * 根据用户ID获取用户所属部门主管信息(主部门ID、主部门主管ID、主管用户名)
     * @param userId
     * @return Map :主部门ID 主部门主管ID 主管用户名
     */
    public Map<String,String> getChiefDeptInfoByUserId(String userId) throws Exception;
    
    /**
     * 根据userId获得其所在部门相关信息
     * @param userId
     * @return
     */
    public List<Map<String, Object>> getDeptInfoListByUserId(String userId,Map<String, Object> parameter);
    

    /**
     * 根据部门ID获取所有的用户和部门Id及岗位Id的键值对
     * @param sysDeptId
     * @return
     */
    public List<Map<String,Object>> getSysUserDeptPositionsBySysDeptId(String sysDeptId);

    
    /**
     * 根据用户ID获取用户部门岗位关联类
     * @param sysUserId
     * @return
     */
    public SysUserDeptPosition getUserDepPosiMapByUserId(String sysUserId) throws DaoException;
    /**
     * 获取用户的主部门关联类
     * @param sysUserId
     * @return
     */
    public SysUserDeptPosition getChiefSysUserDeptPosition(String sysUserId);
    
    /**
     * 根据主部门和关键字获取人员列表（包含人员基本信息）
     * @param parameter
     * @return
     */
    public List<SysUser> getSysUserListByDeptIdsAndkeyWord(Map<String,Object> parameter);
    
}
