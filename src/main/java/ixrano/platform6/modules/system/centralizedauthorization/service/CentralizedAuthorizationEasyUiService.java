package ixrano.platform6.modules.system.centralizedauthorization.service;

import ixrano.platform6.commons.utils.web.TreeNode;

import java.util.List;
import java.util.Map;

/**
 * 中央授权所需的Service接口
 */
public interface CentralizedAuthorizationEasyUiService {

    //以下为组织机构选人控件相关
    public static final String COMMON_SELECTOR_CONST_ROOT = "root";//常量--根节点
    /**
     * These values are case sensitive strings. The Comprehensive and subDept values are distinct
     * values, not aliases of dept or user.
     */
    public static final String COMMON_SELECTOR_CONST_ORG = "org"; //常量-组织
    public static final String COMMON_SELECTOR_CONST_DEPT = "dept";//常量-部门
    /**
     * dept_Comprehensive starts with dept, and user_Comprehensive starts with user. A prefix test
     * on a node type would match both, so whole strings must be compared.
     */
    public static final String COMMON_SELECTOR_CONST_COMDEPT = "dept_Comprehensive"; //常量-部门综合查询
    public static final String COMMON_SELECTOR_CONST_SUBDEPT = "subDept";//常量-下级部门
    public static final String COMMON_SELECTOR_CONST_USER = "user";//常量-用户
    public static final String COMMON_SELECTOR_CONST_COMUSER = "user_Comprehensive";//常量-用户综合查询
    public static final String COMMON_SELECTOR_CONST_ROLE = "role";//常量-角色
    public static final String COMMON_SELECTOR_CONST_GROUP = "group";//常量-组
    public static final String COMMON_SELECTOR_CONST_POSITION = "position";//常量-岗位
    /**
     * An easyui tree reads node state as either closed or open. A closed node is shown collapsed
     * until expanded.
     */
    public static final String TREE_NODE_STATE_CLOSED = "closed"; // easyui tree 数据状态：未打开
    public static final String TREE_NODE_STATE_OPEN = "open"; // easyui tree 数据状态：已打开
    /**
     * Icon values are CSS class names. They render only if the page's stylesheets define classes
     * with these names.
     */
    public static final String TREE_NODE_ICON_USER = "icon-user"; // easyui节点图标样式：用户
    public static final String TREE_NODE_ICON_DEPT = "icon-dept"; // easyui节点图标样式：部门
    public static final String TREE_NODE_ICON_ROOT = "icon-home"; // easyui节点图标样式：根节点
    public static final String TREE_NODE_ICON_ORG = "icon-org"; // easyui节点图标样式：组织

    /**
     * 根据nodeId获取节点下级信息（部门）
     * @param sysOrgId
     *            系统id
     * @param nodeId
     *            点击节点的id
     * @param nodeType
     *            点击节点的类型
     * @param condition
     * @return
     *          返回节点下级信息
     */
    public List<TreeNode> getSysDeptNodesByOrgId(String sysOrgId, String nodeId, String nodeType,
                                                 Map<String, Object> condition) throws Exception;


    /**
     * 根据nodeId获取节点下级信息（组织机构）
     * @param sysDeptTlId
     *          部门id
     * @param nodeId
     *          点击节点id
     * @param condition
     *          搜索组织名称
     * @return
     *          返回节点下级组织机构信息
     */
    public TreeNode getOrgNode(String sysDeptTlId, String nodeId, Map<String, Object> condition);

    /**
     *  用于获取节点下级信息（角色）
     * @param condition
     *          搜索角色名称
     * @param refusalUserId
     *          排除的角色id
     * @param resourceId
     *          资源版本ID（用于返回已授权的权限）
     * @return
     *          返回节点下级角色信息
     */
    public Map<String, Object> getSysRole(Map<String, Object> condition, Map<String, String> refusalUserId, String resourceId, String applicationId, boolean needSetAuth) throws Exception;

    /**
     * 用于获取节点下级信息（用户组）
     * @param condition
     *          搜索组名称
     * @param params
     *          排除的用户组id
     * @param resourceId
     *          资源版本ID（用于返回已授权的权限）
     * @return
     *          返回节点下级用户组信息
     */
    public Map<String, Object> getSysGroup(Map<String, Object> condition, Map<String, Object> params, String resourceId, String applicationId, String authType) throws Exception;

    /**
     *  用于获取节点下级信息（岗位）
     * @param condition
     *           岗位名称
     * @param params
     *           排除的岗位id
     * @param resourceId
     *          资源版本ID（用于返回已授权的权限）
     * @param sysDeptTlId
     *          部门版本Id
     * @return
     *           返回节点下级岗位信息
     */
    public Map<String, Object> getSysPosition(Map<String, Object> condition, Map<String, Object> params, String resourceId,String sysDeptTlId) throws Exception;

    /**
     *根据orgId获取单个组织节点下信息（部门）
     * @param sysOrgId
     *       系统Id
     * @param nodeId
     *       节点id
     * @param nodeType
     *       节点类型
     * @param conditon
     *      搜索条件（部门名称）
     * @return
     *      单个组织节点下信息
     * @throws Exception
     */
    public TreeNode getOrgNodeBySysOrgId(String sysOrgId, String nodeId, String nodeType, Map<String, Object> conditon) throws Exception;

}
