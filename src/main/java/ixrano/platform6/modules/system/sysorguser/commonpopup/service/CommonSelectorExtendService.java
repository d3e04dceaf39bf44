package ixrano.platform6.modules.system.sysorguser.commonpopup.service;

import ixrano.platform6.api.commonpopup.dto.Node;

import java.util.List;
import java.util.Map;

/**
 * Extended selector that returns Node lists rather than JSON strings. Request flags arrive as
 * JSON-formatted strings, for example {"radioFun_branch":false}, and the remaining values come
 * from the requestData or parameters map.
 */
public interface CommonSelectorExtendService {
    /**
     * 查询树形的单位树
     *
     * @param parameters format：{auto:true,Btn:"btnAll",CORG:true,action:2,branch:btnAll}
     * @param queryString format：{"radioFun_branch":false} <br>
	 *     请求参数说明：radioFun_branch 标记是否有限选择单位
     * @return
     */
	List<Node> getAllOrgNodes(String parameters, String queryString, Map<String, Object> requestData) throws Exception;

	/**
	 * 查询部门、用户列表
	 * @param parameters request:{
	 * 	net_dept:
	 * 		{"id":"DEPT_ff8080814aa6b6ec014aa6bd7a9c0464"
	 * 		,"state":"closed"
	 * "netm_preExpandNodeId":[]}
	 * 当前操作的 node
	 * site ：正文位置
	 * moduleName ：模块名称
	 * onlyEmitUsers：只发送用户，如果true selectorType=root
	 * secretLevel：secretLevel=1 发送密级
	 * sortBySecret： sortBySecret=1 根据密级排序
	 * @param queryString "{\"radioFun_branch\":false}"
	 *
	 */
    List<Node> getOrgDeptUserListStructTree(String queryString, Map<String, Object> parameters) throws Exception;
}
