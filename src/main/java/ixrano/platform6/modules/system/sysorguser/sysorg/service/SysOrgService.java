/*
 * Declares the organisation service used by the system organisation module. Its queries take a map
 * of string request parameters plus a second map, named expressionMap in getSysOrgNodesAndDepts,
 * and return each result row as a Map. Writes take a SysOrgVo or a collection of parameter maps.
 * Two checks test whether an organisation code is valid, one of them also taking an organisation
 * id. Validity flags can be set singly, per department, or from a list.
 */
package ixrano.platform6.modules.system.sysorguser.sysorg.service;

import ixrano.platform6.api.sysuser.dto.SysOrgVo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface SysOrgService {
	
	List<Map<String, Object>> getSysOrgByParentId(Map<String, String> paMap, Map<String, Object> map) throws Exception;

	/**
	 * 获取租户下所有体系下所有组织 （特殊组织Y）
	 */
	List<Map<String, Object>> getSysDeptByCondition(Map<String, String> paMap, Map<String, Object> map) throws Exception;

	//查询组织树
	List<Map<String,Object>> getOrgNodes(Map<String, String> paMap,
			Map<String, Object> map, String orgId) throws Exception;

	//获取所有组织和部门
	List<Map<String, Object>> getSysOrgNodesAndDepts(Map<String, String> paramMap, Map<String, Object> expressionMap) throws Exception;

	//查询的是部门
	List<Map<String, Object>> getDeptInOrgNodes(Map<String, String> paMap,Map<String, Object> map) throws Exception;

	//验证组织编码是否唯一
	boolean checkOrgCodeValid(String orgCode, String orgId) throws Exception;

	//验证组织编码是否唯一
	boolean checkOrgCodeValid(String orgCode) throws Exception;
	
	/**
	 * Takes the same second map as the queries and returns its result as a Map rather than the
	 * saved value object.
	 */
	Map<String,Object> insert(SysOrgVo orgVo, Map<String, Object> map) throws Exception;

	Map<String,Object> update(SysOrgVo orgVo, Map<String, Object> map) throws Exception;
	
	Map<String, Object> getSysOrgVoByOrgId(String orgId, Map<String, Object> map) throws Exception;

	public void setValidFlag(Map<String, String> paMap) throws Exception;

	public void setUserValidByDept(String orgId) throws Exception;

	/**
	 * The records to delete arrive as a collection of string maps, and the outcome is reported as
	 * a String.
	 */
	String delete(Collection<Map<String, String>> paramenter, Map<String, Object> map) throws Exception;
	
	/**
	 * Takes the keywords, the searchPosition switch, an organisation id and a tenant id, and
	 * returns matches in the same row-map shape as the tree queries.
	 */
	List<Map<String,Object>> searchOrgByText(String keyWords, boolean searchPosition, String orgId, String tenantId) throws Exception;

	String getOrgIdentityByOrgId(String id) throws Exception;


    List<Map<String, Object>> getSysOrgByParentIdAndOrgId(Map<String, String> paMap, Map<String, Object> map)
            throws Exception;
	
	void doSaveValidFlag(List<Map<String, String>> lstValidFlag) throws Exception;
}
