package ixrano.platform6.modules.system.centralizedauthorization.service;

import java.util.List;
import java.util.Map;

/**
 * 中央授权所需的查询接口
 */
public interface CentralizedAuthorizationEasyUiQueryService {

    /**
     * 按条件查询用户组
     * @param condition
     * @param resourceId
     */
    public List<Map<String, Object>> getSysGroupTlListByCondition(Map<String, Object> condition, String resourceId);

    /**
     * 按条件查询岗位
     * @param condition
     * @param resourceId
     * @param SysDeptTlId
     */
    public List<Map<String, Object>> getSysPositionTlListByCondition(Map<String, Object> condition, String resourceId,String SysDeptTlId);


    /**
     * 按条件查询角色
     * @param condition
     * @param resourceId
     * @param applicationId
     * @param needSetAuth
     */
    public List<Map<String, Object>> getAllRolesByCondition(Map<String, String> condition, String resourceId, String applicationId, boolean needSetAuth);

    /**
     * 按条件查询部门
     * @param condition
     * @param resourceId
     */
    public List<Map<String, Object>> getSysDeptTlListByCondition(Map<String, Object> condition, String resourceId);

    /**
     * 按条件查询用户
     * @param condition
     */
    public List<Map<String, Object>> getSysUserListByCondition(Map<String, Object> condition);
}
