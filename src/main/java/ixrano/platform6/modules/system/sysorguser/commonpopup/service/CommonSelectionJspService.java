package ixrano.platform6.modules.system.sysorguser.commonpopup.service;

import ixrano.platform6.api.commonpopup.dto.Node;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Selection tree service. Most methods take their request as JSON-formatted strings, with flags
 * such as CDEPT1, CROLE, action, text and branch shown in each method's comment. They return
 * either JSON strings or Node trees. Every method declares throws Exception, so callers must
 * handle checked failures from any lookup.
 */
public interface CommonSelectionJspService {
	// 常量定义
	String COMMON_SELECTOR_CONST_ROOT = "root";
	/**
	 * These selector type keys are interface fields, so they are implicitly public static final,
	 * and implementing classes can use them without qualification. The values are compared as
	 * exact, case-sensitive strings, so changing a value breaks every request that still sends the
	 * old one.
	 */
	String COMMON_SELECTOR_CONST_ORG = "org";
	String COMMON_SELECTOR_CONST_DEPT = "dept";
	/**
	 * The comprehensive variants add the "_Comprehensive" suffix to the simple key, with a capital
	 * C, for example "dept" and "dept_Comprehensive". They must stay distinct from the simple
	 * keys.
	 */
	String COMMON_SELECTOR_CONST_COMDEPT = "dept_Comprehensive";
	/**
	 * "subDept" is camel case, unlike the other lower-case keys. Callers must send it exactly as
	 * written.
	 */
	String COMMON_SELECTOR_CONST_SUBDEPT = "subDept";
	String COMMON_SELECTOR_CONST_USER = "user";
	String COMMON_SELECTOR_CONST_COMUSER = "user_Comprehensive";
	String COMMON_SELECTOR_CONST_ROLE = "role";
	String COMMON_SELECTOR_CONST_GROUP = "group";
	String COMMON_SELECTOR_CONST_POSITION = "position";

	/**
	 * Tree node states are the literal strings "closed" and "open". OrgDeptSelectionServiceImpl
	 * writes these same literals directly instead of using the constants, so changing them here
	 * does not change that class.
	 */
	String TREE_NODE_STATE_CLOSED = "closed";
	String TREE_NODE_STATE_OPEN = "open";

	/**
	 * Icon class names. OrgDeptSelectionServiceImpl hard-codes "icon-user", "icon-dept" and
	 * "icon-org" itself, so these constants and that class must be kept in step by hand.
	 */
	String TREE_NODE_ICON_USER = "icon-user";
	String TREE_NODE_ICON_DEPT = "icon-dept";
	/**
	 * The root node uses the "icon-home" class, not a separate root icon name.
	 */
	String TREE_NODE_ICON_ROOT = "icon-home";
	String TREE_NODE_ICON_ORG = "icon-org";

	/**
	 * 根据条件查询部门信息
	 * @return
	 */
	List<Node> getSysDeptNodesByOrgId(String orgId, String deptId, String queryString,
									  Map<String, Object> parameters) throws Exception;

	/**
	 * 获取当前单位的数据 <br>
	 * 注意：只能查询可用的单位
	 *
	 * @param queryString
	 * @param sortName
	 *            排序字段
	 * @return
	 */
	Node getOrgNode(String queryString, String sortName,
					Map<String, Object> parameters) throws Exception;

	/**
	 * 根据当前账号获取单位信息
	 *
	 * @param nodeIds
	 *            请求格式为：{org:{}}，需要获取orgId
	 * @param queryString
	 * @param sortName
	 * @param parameters
	 * @return
	 */
	String getCurrentOrg(String nodeIds, String queryString, String sortName,
			Map<String, Object> parameters) throws Exception;

	/**
	 * 查询单位下包含的部门
	 *
	 * @param treeNodesString
	 *            请求格式： {org:{"id":"{orgId}","state":"closed"}}
	 * @param queryString
	 * @param sortName
	 *            排序字段
	 * @return
	 */
	String getSysDeptsByOrgId(String treeNodesString, String queryString,
			String sortName, Map<String, Object> parameters)
			throws Exception;

	/**
	 * 查询部门下包含的子部门
	 *
	 * @param treeNodesString
	 *            请求格式：{netx_dept:{id:"{deptId}",state:"closed"}}
	 * @param queryString
	 * @param sortName
	 *            排序字段
	 * @return
	 */
	String getSysDeptsByParentId(String treeNodesString, String queryString,
			String sortName, Map<String, Object> parameters)
			throws Exception;

	/**
	 * 查询部门下的用户信息
	 *
	 * @param treeNodesString
	 *            参数名称：{dept:{"id":"{deptId},"state":"closed"}}
	 *            <p>
	 *            请求参数说明： <br>
	 *            text：标记简单还是综合选择器 <br>
	 *            branch：综合选择器下的子目录
	 *            <p>
	 *            e.g.综合选择器下的用户 {CDEPT1:true,action:1,text:1}
	 *            e.g.简单选择器下的部门 {CDEPT1:true,action:1,text:0}
	 *
	 * @param queryString
	 *            "{\"CDEPT1\":true,\"action\":1,\"text\":0,\"branch\":0}"
	 * @param sortName
	 *            排序字段
	 * @return
	 */
	String getSysUsersByDeptId(String treeNodesString, String queryString,
			String sortName, Map<String, Object> parameters)
			throws Exception;

	/**
	 * 查询角色下的所有用户信息
	 *
	 * @param queryString
	 *            参数名称：{"CROLE":true,"action":2,"text":2,"roleIds":"{roleIds,automatic:true} } <br>
	 *            请求参数说明: <br>
	 *            text：标记简单还是综合查询 <br>
	 *            branch：综合查询下的树节点（指向btnAll） <br>
	 *            CROLE：标记是角色综合查询 <br>
	 *            automatic :送达单位（综合查询下的查询按钮用到） <br>
	 *            e.g.综合查询下的用户 {CROLE:true,roleIds:1,action:1,text:0,branch:btnAll}
	 *            综合查询点击查询 {CROLE:true,automatic:true,roleIds:1,action:2,text:0}
	 *
	 * @param roleId
	 * @return
	 */
	Map<String, Object> getSysRole(Map<String, Object> requestData, String queryString,
			String roleId) throws Exception;

	/**
	 * 查询群组信息
	 *
	 * @param queryString
	 *            参数名称：{"CGROUP":true,"action":2,"groupIds":"{groupIds,automatic:true} } <br>
	 *            请求参数说明: <br>
	 *            branch：综合查询下的树节点（指向btnAll） <br>
	 *            CGROUP：标记是群组综合查询 <br>
	 *            automatic :送达单位（综合查询下的查询按钮用到） <br>
	 *            e.g.综合查询下的群组
	 *            {CGROUP:true,groupIds:1,action:1,text:0,branch:btnAll}
	 *            综合查询点击查询 {CGROUP:true,automatic:true,groupIds:1,action:2,text:0}
	 * @param resArray
	 *            参数名称：{"res":1}
	 *
	 * @return
	 */
	Map<String, Object> getSysGroup(Map<String, Object> requestData, Map<String, Object> groupParam, String resArray,
									String stringify) throws Exception;

	/**
	 * 查询岗位信息
	 *
	 * @param queryString
	 *            参数名称：{"CPOSITION":true,"action":2,"positionIds":"{positionIds,automatic:true} } <br>
	 *            请求参数说明: <br>
	 *            CPOSITION：标记是岗位综合查询 <br>
	 *            branch：公共参数（指向btnAll） <br>
	 *            automatic :查询按钮 <br>
	 *            e.g.综合查询下的岗位
	 *            {CPOSITION:true,positionIds:1,action:1,branch:btnAll}
	 *			综合查询点击查询：{"CPOSITION":true,"automatic":true,"positionIds":1,"action":2}
	 * @param cPosition
	 *            参数名称：自定义
	 *
	 * @return
	 */
	Map<String, Object> getSysPosition(Map<String, Object> requestData, Map<String, Object> cPosition, String stringify) throws Exception;

	/**
	 * 获取部门下全部的用户
	 *
	 * @param nodeArgs
	 *            参数格式：{"id":"{id}"} <br>
	 *            id: {id}代表部门 id
	 * @param parameters
	 * @param resArray
	 *            参数格式：{"res":0} <br>
	 *            res 参数固定为 0
	 * @return
	 */
	String getAllSysUsersByDeptId(String nodeArgs, Map<String, Object> parameters,
			String resArray) throws Exception;

	/**
	 * 查询部门下包含子部门的所有用户
	 *
	 * @param parameters
	 *            参数名称：{"id":"{deptId}","state":"closed"} <br>
	 *            请求参数说明： id:"${deptId}", state:"closed" deptId: 代表部门ID <br>
	 *            e.g.{id:"deptId1",state:"closed"} state:"closed" 代表文件夹关闭状态
	 * @param cDept
	 *            参数名称：{"CDEPT":true} <br>
	 *            请求参数说明： CDEPT标记是部门综合查询
	 *            e.g.综合查询{CDEPT:true},简单查询{CDEPT:false}
	 * @return
	 */
	Collection<Map<String, Object>> getAllUsersByDeptId(String deptId, Map<String, Object> parameters, String cDept) throws Exception;

	/**
	 * 查询部门下包含的所有部门
	 *
	 * @param queryString
	 *            参数名称：{"id":"{topDeptId}","state":"closed"} <br>
	 *            请求参数说明：
	 *            id:"{deptId}"., state:"closed"... deptId:代表最上级部门ID <br>
	 *            e.g.{id:"deptId3",state:"closed"} state:"closed" 代表文件夹关闭状态
	 * @param cDept
	 *            参数名称：{"CDEPT":true} <br>
	 *            请求参数说明 ：CDEPT 标记是综合部门查询
	 *            e.g.综合查询{CDEPT:true},简单查询{CDEPT:false}
	 *
	 * @return
	 */
	String getAllSysDeptByDeptId(String queryString, Map<String, Object> parameters, String cDept, String language) throws Exception;

	/**
	 * 查询部门下回显的用户数据
	 *
	 * @param oldUserIds
	 *            格式：{"oldUserIds":""} <br>
	 *            请求参数说明: oldUserIds : "" 送达用户
	 *            e.g.{oldUserIds:"",CDEPT1:false,action:1}
	 * @param cDept
	 *            参数：{"CDEPT1":false,"action":1}<p>
	 *            请求参数说明: <br>
	 *            CDEPT1：标记是简单查询树 <br>
	 *            action：公共参数
	 * @return
	 */
	String getHistoryUsersByUserIds(String oldUserIds, String cDept, String language) throws Exception;

	/**
	 * 回显部门信息
	 *
	 * @param oldDeptIds
	 *            格式：{"oldDeptIds":""} <br>
	 *            请求参数说明：oldDeptIds:"" 送达部门 e.g.{oldUserIds:""}
	 * @param cDept
	 *            各式：{"CDEPT1":false,"action":1}<p>
	 *            请求参数说明 : <br>
	 *            CDEPT1：标记是简单查询树 <br>
	 *            action：公共参数
	 * @return
	 */
	String getHistoryDeptsByDeptIds(String oldDeptIds, String cDept, String language) throws Exception;

	/**
	 * 回显单位
	 *
	 * @param oldOrgIds
	 *            格式：{"oldOrgIds":{value},"res":1} <br>
	 *            请求参数说明：oldOrgIds : {value},送达部门 <br>
	 *            res:1 公共参数 e.g.{oldOrgIds:"",selectorType:root,res:1}
	 * @param cDept
	 *            格式：{"CDEPT1":false,"action":1}<p>
	 *            请求参数说明： <br>
	 *            CDEPT1：标记是简单查询树 <br>
	 *            action：公共参数
	 * @return
	 */
	String getHistoryOrgsByOrgIds(String oldOrgIds, String cDept, String language) throws Exception;

	/**
	 * 回显角色信息
	 *
	 * @param oldRoleIds
	 *            格式：{"oldRoleIds":{value}} <br>
	 *            请求参数说明：oldRoleIds: {value}角色
	 *            e.g.{oldRoleIds:"",selectorType:root,res:0}
	 * @param cDept
	 *            格式：{"CROLE":true,"action":2} <br>
	 *            请求参数说明： <br>
	 *            CROLE：标记是综合查询 <br>
	 *            action:公共参数
	 * @return
	 */
	List<Map<String, Object>> getHistoryRolesByRoleIds(String oldRoleIds, String cDept, String language) throws Exception;

	/**
	 * 回显群组信息
	 *
	 * @param oldGroupIds
	 *            格式：{"oldGroupIds":{value}} <br>
	 *            请求参数说明：oldGroupIds:{value} 群组信息 e.g.{oldGroupIds:""}
	 * @param cDept
	 *            格式：{"CGROUP":true,"action":2} <br>
	 *            请求参数说明：
	 *            CGROUP：标记是综合查询 action 公共参数
	 * @return
	 */
	List<Map<String, Object>> getHistoryGroupsByIds(String oldGroupIds, String cDept, String language) throws Exception;

	/**
	 * 回显岗位信息
	 *
	 * @param oldPositionIds
	 *            格式：{"oldPositionIds":{value}} <br>
	 *            请求参数说明: oldPositionIds : {value},送达数据
	 *            e.g.{oldPositionIds:"",selectorType:root,res:0}
	 * @param CPOSITION
	 *            格式：{"CPOSITION":true,"action":2}
	 * @return
	 */
	List<Map<String, Object>> getHistoryPositionsByIds(String oldPositionIds, String CPOSITION, String language) throws Exception;

	/**
	 * 获取当前用户的单位和部门列表
	 *
	 * @param parameters
	 * @param queryString
	 *            format：{branch:0,"radioFun_branch":false} <br>
	 *            请求参数说明：branch : 0 公共参数 radioFun_branch 标记是否有限选择单位
	 * @param requestData
	 * @return
	 */
	Node getUserDeptQueryResult(String parameters, String queryString,
			Map<String, Object> requestData) throws Exception;

	/**
	 * 查询单位列表 用于主子表单位树
	 *
	 * @param parameters
	 * @param queryString
	 *            format：{"CORG":true,branch:0,action:1}
	 * @param resString
	 *            格式：{res:1}
	 * @return
	 */
	Node getOrgNodeBySysOrgId(String parameters, String queryString,
			String resString, Map<String, Object> requestData) throws Exception;

	/**
	 * 查询树形的单位树
	 *
	 * @param orgIds
	 * @param queryString
	 *            format：{"radioFun_branch":false} <br>
	 *            请求参数说明：radioFun_branch 标记是否有限选择单位
	 * @param resString
	 *            请求格式：{res:1,cUsers:1} <br>
	 *            请求参数说明：res cUsers 公共参数
	 * @return
	 */
	List<Node> getAllOrgNodes(List<String> orgIds, String queryString, String resString, Map<String, Object> requestData) throws Exception;

	/**
	 * 根据单位信息获取部门和用户
	 *
	 * @param nodeIds
	 *            request:{
	 *            net_org:{"id":"ORG_ff8080813f759771013f83e7ea850bab"
	 *            ,"state":"closed"
	 *            "netm_preExpandNodeId":[]}} 当前操作的 node
	 * @param orgIds
	 * @return
	 */
	List<Node> getMultipleOrgDeptUsers(String nodeIds, List<String> orgIds, Map<String, Object> requestData) throws Exception;

	/**
	 * 获取多单位子节点
	 *
	 * @param nodeIds "net_org":{"id":"ORG_ff8080813f75fa85013f7790c8ca050a"
	 * @param orgIds
	 * @param parameters
	 * @return
	 */
	String getMultipleOrgQueryResult(String nodeIds, List<String> orgIds, Map<String, Object> parameters) throws Exception;

	/**
	 * 获取单位部门树
	 *
	 * @param parameters
	 * @param qString 父节点信息
	 * @param requestData
	 * @return
	 */
	Node getOrgUserDeptQueryResult(String parameters, String qString, Map<String, Object> requestData) throws Exception;

	/**
	 * 获取多单位树的首页
	 *
	 * @param languageCode
	 * @param queryString
	 * @param parameters
	 * @return
	 */
	Node getMutilOrgTree(String languageCode, String queryString, Map<String, Object> parameters) throws Exception;

	/**
	 * 获取多单位树
	 *
	 * @param pString 请求格式：net_muliOrg
	 * @param param
	 *            parameters 请求参数：
	 *            format：{
	 *            radioFun_branch:"false",
	 *            cUsers:1}
	 * @return
	 */
	Node getMultipleOrgTreeQueryResult(String pString, Map<String, Object> param) throws Exception;

	/**
	 * 查询角色下的所有用户信息
	 *
	 * @param queryString
	 *            参数名称：{"CROLE":true,"action":2,"text":2,"roleIds":"{roleIds,automatic:true} } <br>
	 *            请求参数说明: <br>
	 *            text ：标记简单还是综合查询 <br>
	 *            branch：综合查询下的树节点（指向btnAll） <br>
	 *            CROLE：标记是角色综合查询 <br>
	 *            automatic :送达单位（综合查询下的查询按钮用到） <br>
	 *            e.g.综合查询下的用户 {CROLE:true,roleIds:1,action:1,text:0,branch:btnAll}
	 *            综合查询点击查询 {CROLE:true,automatic:true,roleIds:1,action:2,text:0}
	 *
	 * @param roleId
	 * @return
	 */
	Map<String, Object> getSysRoleWithOrg(Map<String, Object> requestData, String queryString,
								   String roleId, String[] orgIds, Boolean isSingleOrg) throws Exception;

}
