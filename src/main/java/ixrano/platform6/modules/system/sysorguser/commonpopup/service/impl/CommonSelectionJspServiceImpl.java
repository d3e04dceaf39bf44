/*
 * Supplies the data behind selection popups for organisations, departments, users, roles, groups
 * and positions, returned as Node trees, as JSON strings from jsonObjectToString, or as maps
 * holding "dataList" and "recordTotal". The tree builders look up orgs, depts and users through
 * the injected APIs. They set a node's "open" or "closed" state from whether it has sub-orgs,
 * sub-depts or users, and mark most nodes with a "nodeType" attribute of "org", "dept" or "user".
 * Nesting happens either directly, as getOrgNodeBySysOrgId recurses down the org hierarchy, or
 * from flat lists whose "parentId" attributes parseToTree links. The search path
 * getOrgUserDeptQueryResult takes the second route: it adds the ancestor depts, then wraps the
 * depts in org nodes. Several methods write "root", "singleOrg", "filter_EQ_orgId" or
 * "filter_EQ_applicationId" into the caller's parameter map or remove "displaySubDeptUser" from
 * it, so a map passed through several calls carries state between them.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.service.impl;

import ixrano.platform6.api.commonpopup.dto.Node;
import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysPositionTl;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.sysorguser.commonpopup.service.CommonComprehensiveQueryService;
import ixrano.platform6.modules.system.sysorguser.commonpopup.service.CommonSelectionJspService;
import ixrano.platform6.modules.system.sysorguser.sysgroup.vo.SysGroupVo;
import ixrano.platform6.modules.system.sysorguser.sysrole.dao.SysRoleDao;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * JSP型选择框查询服务实现类
 *
 */
@Service
public class CommonSelectionJspServiceImpl  implements CommonSelectionJspService {

	/**
	 * Used to warn when a dept has no name record; such a dept still gets a node, only without
	 * text.
	 */
	private Logger logger = LoggerFactory.getLogger(CommonSelectionJspServiceImpl.class);
	
    /**
     * Runs the condition queries behind the search and filtered-list paths. It receives the
     * caller's parameter map with its filter_ keys, and its rows are read here as maps with
     * column-style keys such as "id", "group_name", "dept_name" and "id_name".
     */
    @Autowired
    private CommonComprehensiveQueryService comprehensiveQueryService;
    
    @Autowired
    private SysDeptAPI sysDeptAPI;
    
    /**
     * Used for the two direct SYS_ORG id lookups, which bind named parameters from a map and read
     * each row's id under the lower-case key "id".
     */
    @Autowired
    private JdbcIxrano jdbc;

    @Autowired
    private SysUserAPI sysUserAPI;

    @Autowired
    private SysRoleAPI sysRoleAPI;

    @Autowired
    private SysGroupAPI sysGroupAPI;

    @Autowired
    private SysOrgAPI sysOrgAPI;

    @Autowired
    private SysPositionAPI sysPositionAPI;

	@Autowired
	private SysUserDeptPositionAPI sysUserDeptPositionAPI;

	/**
	 * Queried with hand-built query strings when roles must be filtered by keyword or org; it
	 * returns the domain SysRole type, which is distinct from the imported dto SysRole.
	 */
	@Autowired(required=true)
	private SysRoleDao sysRoleDao;
	
    /**
     * Builds one org node with no children; orgId must resolve to an org with a name record in
     * languageCode, since both lookups are dereferenced. With root "1", or with root "0" and
     * singleOrg set to anything but "1" (getAllOrgNodes passes "n"), the node is "closed" when the
     * org has depts or sub-orgs and "open" otherwise. With root "0" and singleOrg absent or "1" it
     * is "open". With no root key it is "closed" only when singleOrg is set and not "1".
     */
    @Override
    public Node getOrgNode(String languageCode, String orgId, Map<String, Object> parameter) {
        SysOrg org = sysOrgAPI.getSysOrgBySysOrgId(orgId);

        Node node = new Node();
        SysOrgTl  orgTl  = sysOrgAPI.getSysOrgTl(org.getId(),languageCode);
        node.setId(org.getId());
        node.setText(orgTl.getOrgName());
        node.setIconCls("icon-org");
        node.setChecked(false);
        // With a null or empty parameter map no state is set, so the node keeps whatever Node
        // starts with; recordTreeMap takes this path by passing an empty map.
        if(null != parameter && !parameter.isEmpty()){
            String root = (String) parameter.get("root");
            String singleOrg = (String) parameter.get("singleOrg");
            if(null != root){
                node.setIconCls("icon-org");
                if(root.equals("0")){
                    if(singleOrg!=null && !singleOrg.equals("1")){
                        boolean deptChilds = sysDeptAPI.existsChilds(orgId);
                        boolean orgChilds = sysOrgAPI.existsChilds(orgId);
                        if (deptChilds || orgChilds) {
                            node.setState("closed");
                        } else {
                            node.setState("open");
                        }
                    }else{
                        node.setState("open");
                    }
                }else if(root.equals("1")){
                    boolean deptChilds = sysDeptAPI.existsChilds(orgId);
                    boolean orgChilds = sysOrgAPI.existsChilds(orgId);
                    if (!deptChilds&&!orgChilds){
                        node.setState("open");
                    }else{
                        node.setState("closed");
                    }
                }
            }else{
                if(singleOrg!=null && !singleOrg.equals("1")){
                    node.setState("closed");
                }else{
                    node.setState("open");
                 }
            }

        }
        // setAttributes swaps in this new map, so the node carries only the nodeType key.
        Map<String, String> attr = new HashMap<String, String>();
        attr.put("nodeType","org");
        node.setAttributes(attr);
        return node;
    }

    /**
     * Builds the same org node as getOrgNode, but its state is always "closed" and it is returned
     * as JSON. The name falls back to defaultLanguageCode when CurrentLanguageCode has no record,
     * and the result is "" if serialization fails.
     */
    @Override
    public String getCurrentOrg(String CurrentLanguageCode,String defaultLanguageCode,  String orgId, Map<String, Object> parameter) {
        SysOrg org = sysOrgAPI.getSysOrgBySysOrgId(orgId);
        Node node = new Node();
        SysOrgTl  orgTl  = sysOrgAPI.getSysOrgTl(org.getId(),CurrentLanguageCode);
       if(orgTl==null)
          orgTl  = sysOrgAPI.getSysOrgTl(org.getId(),defaultLanguageCode);
        node.setId(org.getId());
        node.setText(orgTl.getOrgName());
        node.setIconCls("icon-org");
        node.setChecked(false);
        node.setState("closed");
        Map<String, String> attr = new HashMap<String, String>();
        attr.put("nodeType","org");
        node.setAttributes(attr);
        return jsonObjectToString(node);
    }

	/**
	 * Returns only the top-level depts of orgId, those whose parentDeptId is "-1", as nodes
	 * without children; parameter must not be null because its "deptId" key is read first. When
	 * "deptId" is given, a top-level dept passes only if its id is in the list that
	 * getAllParentSysDeptListBySysDeptId fills for that dept, or is that dept itself. Example: if
	 * that list for D3 holds D1 and D2, the ids are D1, D2 and D3, and only D1, being top-level,
	 * can match.
	 */
	@Override
	public List<Node> getSysDeptNodesByOrgId(String languageCode, String orgId,   String selectType,Map<String, Object> parameter) throws Exception {
		String deptId = (String)parameter.get("deptId");
		List<SysDept> list = null;
		if(deptId!=null){
			list = new ArrayList<SysDept>();
			sysDeptAPI.getAllParentSysDeptListBySysDeptId(deptId, list);
			// The dept itself is added as a bare SysDept holding only its id, which is all the
			// membership test below compares, so a top-level deptId matches itself.
			SysDept s = new SysDept();
			s.setId(deptId);
			list.add(s);
		}
	    List<Node> nodeList = new ArrayList<Node>();
	    List<SysDept> depts = sysDeptAPI.getSysDeptsByOrgId(orgId);
	    if (depts != null) {
	        for (SysDept sysDept : depts) {
	            // parentDeptId must be non-null here, since equals is called on it.
	            if(sysDept.getParentDeptId().equals("-1")) {
	            	if(deptId!=null){
	            		boolean flg = false;
	            		for(SysDept o : list){
	            			if(sysDept.getId().equals(o.getId())){
	            				flg = true;
	            				break;
	            			}
	            		}
	            		if(!flg){
	            			continue;
	            		}
	            	}
	                Node node = new Node();
	                node.setId(sysDept.getId());
	                node.setIconCls("icon-dept");
	                node.getAttributes().put("orgIdentity", sysDept.getOrgIdentity());
	                node.setChecked(false);
	                node.getAttributes().put("nodeType","dept");
	                // For dept selection a node is "closed" when the dept has sub-depts. For user
	                // selection it is also "closed" when the dept has direct users, since users
	                // are children in that tree. Any other selectType leaves the state unset.
	                if ("dept".equals(selectType) || "dept_Comprehensive".equals(selectType)) {
	                	node = setDeptNodeState(node, sysDept.getId(), languageCode);
	                } else if ("user".equals(selectType) || "user_Comprehensive".equals(selectType)) {
	                    String subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(sysDept.getId(), ",");
	                    List<SysUser> userList = sysUserDeptPositionAPI.getSysUserListBySysDeptId(sysDept.getId(), false);
	                    if ((null != subDeptId && subDeptId.length() > 0) || (null != userList && !userList.isEmpty())) {
	                        node.setState("closed");
	                    } else {
	                        node.setState("open");
	                    }
	                }
	                // The name is read without a language code; when none exists only a warning is
	                // logged and the node is still added without text.
	                SysDeptTl tl = sysDeptAPI.getSysDeptTlWithoutLanguageCode(sysDept.getId());
	                if(tl!=null){
	                    node.setText(tl.getDeptName());
	                } else {
						logger.warn("部门id为"+sysDept.getId()+"没有部门名称");
					}
	                nodeList.add(node);
	            }
	        }
	    }
	    return nodeList;
	}

    /**
     * Unlike getSysDeptNodesByOrgId, every dept the API returns for orgId is listed, top-level or
     * not, as a flat JSON array with no parent links. A "deptId" parameter keeps only that dept
     * and the depts in its parent list. Each dept needs a name record in currentLanguageCode,
     * because the record is dereferenced. When the API returns null for the org, the result is ""
     * rather than "[]".
     */
    @Override
	public String getSysDeptsByOrgId(String currentLanguageCode,   String selectType,String orgId, Map<String, Object> parameter) throws Exception {
		String deptId = (String)parameter.get("deptId");
		List<SysDept> list = null;
		if(deptId!=null){
			list = new ArrayList<SysDept>();
			sysDeptAPI.getAllParentSysDeptListBySysDeptId(deptId, list);
			SysDept s = new SysDept();
			s.setId(deptId);
			list.add(s);
		}
	    List<Node> nodeList = new ArrayList<Node>();
	    List<SysDept> depts = sysDeptAPI.getSysDeptsByOrgId(orgId);
	    if (depts != null) {
	        for (SysDept sysDept : depts) {
	        	if(deptId!=null){
            		boolean flg = false;
            		for(SysDept o : list){
            			if(sysDept.getId().equals(o.getId())){
            				flg = true;
            				break;
            			}
            		}
            		if(!flg){
            			continue;
            		}
            	}
	            Node node = new Node();
	            node.setId(sysDept.getId());
	            node.setIconCls("icon-dept");
	            node.getAttributes().put("orgIdentity", sysDept.getOrgIdentity());
	            node.setChecked(false);
	            node.getAttributes().put("nodeType","dept");
                // The state is first set from sub-depts alone; the "user" case below recomputes it
                // so that direct users also make the node "closed".
                node = setDeptNodeState(node, sysDept.getId(), currentLanguageCode);
	            SysDeptTl tl = sysDeptAPI.getSysDeptTl(sysDept.getId(),currentLanguageCode);
	            if ("dept".equals(selectType)) {
                    node = setDeptNodeState(node, sysDept.getId(), currentLanguageCode);
	            } else if ("user".equals(selectType)) {
	                String subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(sysDept.getId(), ",");
	                List<SysUser> userList = sysUserDeptPositionAPI.getSysUserListBySysDeptId(sysDept.getId(), false);
	                if ((null != subDeptId && subDeptId.length() > 0) || (null != userList && !userList.isEmpty())) {
	                    node.setState("closed");
	                } else {
	                    node.setState("open");
	                }
	            }
	            node.setText(tl.getDeptName());
	            nodeList.add(node);
	        }
	        // jsonObjectToString itself yields "" if serialization fails.
	        return jsonObjectToString(nodeList);
	    }
	    return "";
	}

	/**
	 * Lists the sub-depts returned for parentId as a JSON array, each node built by
	 * subGenDeptData; a dept with no sub-depts gives "[]".
	 */
	@Override
	public String getSysDeptsByParentId(String currentLanguageCode,   String selectType,String parentId, Map<String, Object> parameter) throws Exception {
	    List<Node> deptList = new ArrayList<Node>();
		String paramDeptId = null;
	    if(paramDeptId != null) {
            List<SysDept> tempList = new ArrayList<SysDept>();
		    SysDept paramDept = sysDeptAPI.getSysDeptBySysDeptId(paramDeptId);
            sysDeptAPI.getAllParentSysDeptListBySysDeptId(paramDeptId, tempList);
            if(parentId.equals(paramDept.getParentDeptId())){
                tempList.add(paramDept);
            }
            for (SysDept sysDept : tempList) {
                if (parentId.equals(sysDept.getParentDeptId())) {
                    subGenDeptData(currentLanguageCode, selectType, deptList, sysDept);
                }
            }
	    } else {
	        List<SysDept> depts = sysDeptAPI.getSubSysDeptListBySysDeptId(parentId);
	        if (depts != null) {
	            for (SysDept sysDept : depts) {
	                subGenDeptData(currentLanguageCode, selectType, deptList, sysDept);
	             }
	          }
	      }
	    return jsonObjectToString(deptList);
	}

	/**
	 * Appends one dept node to deptList. The attribute map is built locally and set last,
	 * replacing the node's own map, so these nodes carry only nodeType and, unlike the org-based
	 * builders, no orgIdentity. The dept must have a name in currentLanguageCode, since tl is
	 * dereferenced.
	 */
	private void subGenDeptData(String currentLanguageCode, String selectType,
			List<Node> deptList, SysDept sysDept) throws Exception {
		Node deptNode = new Node();
		deptNode.setId(sysDept.getId());
		deptNode.setIconCls("icon-dept");
		deptNode.setChecked(false);
		Map<String, String> deptAttr = new HashMap<String, String>();
		deptAttr.put("nodeType","dept");
		deptNode = setDeptNodeState(deptNode, sysDept.getId(), currentLanguageCode);
		SysDeptTl tl = sysDeptAPI.getSysDeptTl(sysDept.getId(),currentLanguageCode);
		if ("dept".equals(selectType)) {
            deptNode = setDeptNodeState(deptNode, sysDept.getId(), currentLanguageCode);
		} else if ("user".equals(selectType)) {
		    String subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(sysDept.getId(), ",");
		    List<SysUser> userList = sysUserDeptPositionAPI.getSysUserListBySysDeptId(sysDept.getId(), false);
		    if ((null != subDeptId && subDeptId.length() > 0) || (null != userList && !userList.isEmpty())) {
		        deptNode.setState("closed");
		    } else {
		        deptNode.setState("open");
		    }
		}
		deptAttr.put("nodeType","dept");
		deptNode.setAttributes(deptAttr);
		deptNode.setText(tl.getDeptName());
		deptList.add(deptNode);
	}

	/**
	 * Lists the users of deptId as leaf nodes, sorted by SysUser's natural order and limited to
	 * users whose type is "0". A "secretL" parameter selects the three-argument API overload, with
	 * its value parsed as an int, so it must hold a decimal integer or NumberFormatException is
	 * thrown. A "deptId" parameter limits the call to that dept and its returned sub-depts: for
	 * filter A with sub-depts B and C, a request for C proceeds while one for X returns "[]".
	 */
	@Override
	public String getSysUsersByDeptId(String currentLanguageCode,String defaultLanguageCode, String deptId, Map<String, Object> parameter) {
		List<Node> userNodeList = new ArrayList<Node>();
		SysDept sysDept = sysDeptAPI.getSysDeptBySysDeptId(deptId);
		SysDeptTl sysDeptTl = sysDeptAPI.getSysDeptTl(deptId,currentLanguageCode);

		Object o = parameter.get("secretL");   
		String subSysDeptId = (String)parameter.get("deptId");
		if(subSysDeptId != null){
			boolean flg = false;
			List<SysDept> subSysDepts = sysDeptAPI.getAllSubSysDeptListBySysDeptId(subSysDeptId);
			SysDept oDept = new SysDept();
			oDept.setId(subSysDeptId);
			// The filter dept is appended to the returned sub-dept list so that a request for the
			// filter dept itself also passes.
			subSysDepts.add(oDept);
			for(SysDept s : subSysDepts){
				if(deptId.equals(s.getId())){
					flg=true;
					break;
				}
			}
			if(!flg){
				return jsonObjectToString(userNodeList);
			}
		}
		List<SysUser> users = null;
		if(o!=null){
			users = sysUserDeptPositionAPI.getSysUserListBySysDeptId(deptId,false,Integer.parseInt(o.toString()));
		}else {
 		users = sysUserDeptPositionAPI.getSysUserListBySysDeptId(deptId,false);
		}
		Collections.sort(users);
		if (users != null) {
		    for (SysUser sysUser : users) {

                if (!("0".equals(sysUser.getType()))){
                    continue;
                }
		        Node node = new Node();
		        node.setId(sysUser.getId());
		        node.setText(sysUser.getName());
		        node.setIconCls("icon-user");
		        // Only the exact string "true" checks the node; a Boolean true stored in the map
		        // does not equal the string and leaves the node unchecked.
		        Object checkedFlag = parameter.get("checkedFlag");
                if (null != checkedFlag && "true".equals(checkedFlag)) {
                    node.setChecked(true);
                } else {
                    node.setChecked(false);
                }
                node.getAttributes().put("nodeType","user");

                node.setState("open");
                node.getAttributes().put("deptId", deptId);
                // deptCode and deptName fall back to "" when null, but are left out entirely when
                // the dept or its name record is missing.
                if(sysDept!=null){
                	if(sysDept.getDeptCode()!=null){
                		node.getAttributes().put("deptCode", sysDept.getDeptCode());
                    }else{
                    	node.getAttributes().put("deptCode", "");
                    }
                }

                if(sysDeptTl!=null){
                	if(sysDeptTl.getDeptName()!=null){
                		node.getAttributes().put("deptName",sysDeptTl.getDeptName());
                    }else{
                    	node.getAttributes().put("deptName", "");
                    }
                }
		        node.getAttributes().put("userNo", sysUser.getNo());
		        node.getAttributes().put("loginName", sysUser.getLoginName());
		        // User nodes are leaves, so their child list is set to null.
		        node.setChildren(null);
		        userNodeList.add(node);
		    }
		}

		return jsonObjectToString(userNodeList);
	}

    /**
     * With a keyword, queries roles that belong to appId or have usageModifier "0" and whose name
     * or description contains the keyword, ordered by orderBy. Without one, takes every role the
     * API returns for appId. recordTotal is the size of the returned list.
     */
    @Override
    public Map<String,Object> getSysRole(Map<String, Object> page, String queryKeyString,String appId) {
        Map<String,Object> retMap = new HashMap();
		List<SysRole> sysRoleList = null;
		if (null != queryKeyString && !queryKeyString.equals("")) {
			String hql ="from SysRole t where (t.sysApplicationId=? or t.usageModifier =?) and (t.roleName like ? or t.desc like ?) order by t.orderBy";
			// The keyword is wrapped in % on both sides and bound twice, once for roleName and
			// once for desc, matching the four ? placeholders in order after appId and "0".
			List<ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole> roleList
					= sysRoleDao.find(hql,new Object[]{appId,"0","%"+queryKeyString+"%","%"+queryKeyString+"%"});

			//domain to dto
			String json = JsonHelper.getInstance().writeValueAsString(roleList);
			// The domain roles become dto roles by writing them to JSON and reading that text back
			// as List<SysRole>, so the conversion goes by JSON property names.
			sysRoleList = JsonHelper.getInstance().readValue(json, new TypeReference<List<SysRole>>() {});
		} else {
			sysRoleList =  sysRoleAPI.getAllSysRolesByAppId(appId);
		}
        retMap.put("dataList",sysRoleList);
        retMap.put("recordTotal", sysRoleList.size());
        return retMap;
    }

	//通过应用id和组织机构identity获取角色
	@Override
	public Map<String,Object> getSysRoleWithOrg(Map<String, Object> page, String queryKeyString,String appId,String[] orgIdArray,Boolean isAdmin) {
		// Returns valid domain roles filtered by org identity, application and keyword, minus the
		// platform manager role for non-admins; isAdmin must be non-null, as it is unboxed. The
		// query text and the param list grow together, so each ? has its value at the same
		// position.
		Map<String,Object> retMap = new HashMap();
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("from SysRole t where 1=1 and t.validFlag = '1' ");

		//组织机构过滤
		if(orgIdArray != null){
			// One placeholder per org id, joined by commas: for {"A","B"} this appends " and
			// t.orgIdentity in (?,?)" and adds A and B to param, ahead of appId.
			hql.append(" and t.orgIdentity in (");
			for(int i=0;i<orgIdArray.length;i++){
				hql.append("?");
				param.add(orgIdArray[i]);
				if (i!=orgIdArray.length-1)
					hql.append(",");
			}
			hql.append(")");
		}

		//字符串过滤
		hql.append(" and (t.sysApplicationId=? or t.usageModifier ='0') ");
		param.add(appId);
		if (null != queryKeyString && !queryKeyString.equals("")) {

			hql.append(" and (t.roleName like ? or t.desc like ?) ");
			param.add("%"+queryKeyString+"%");
			param.add("%"+queryKeyString+"%");

		}
		// This OR is not grouped with the conditions before it, and AND binds tighter than OR, so
		// with no keyword a role whose roleType is not '1' matches regardless of validFlag, org
		// identity or application.
		if (StringUtils.isEmpty(queryKeyString)) {
			hql.append(" or t.roleType != '1' ");
		}
		hql.append(" order by t.orderBy");
		List<ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole> roleList
				= sysRoleDao.find(hql.toString(),param.toArray());
		//admin提出过滤
		if (!isAdmin) {
			// For non-admins, the first role whose code equals the platform manager code is
			// removed through the iterator, which permits removal during iteration; the break
			// means only that first match is dropped.
			Iterator<ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole> itera = roleList.iterator();
			while (itera.hasNext()) {
				ixrano.platform6.modules.system.sysorguser.sysrole.domain.SysRole type = itera.next();
				if (PlatformConstant.FixedRole.platform_manager.getCode().equals(type.getRoleCode())) {
					itera.remove();
					break;
				}
			}
		}
		// Unlike getSysRole, dataList here holds domain SysRole objects rather than dto ones.
		retMap.put("dataList", roleList);
		retMap.put("recordTotal", roleList.size());

		return retMap;
	}
    /**
     * With a non-empty parameter map, puts appId into the caller's map and maps each returned row
     * to a SysGroupVo. Otherwise it copies every group from the API and applies the group's name
     * record in languageCode when one exists. appId affects only the filtered path.
     */
    @Override
    public Map<String,Object> getSysGroup(Map<String, Object> page,  Map<String, Object> parameter,String languageCode,String appId) {
        Map<String,Object> retMap = new HashMap();
        List<SysGroupVo> result= new ArrayList<SysGroupVo>();
        if(null != parameter && !parameter.isEmpty()){
            // The caller's map is modified here, so the application filter stays in it after the
            // call returns.
            parameter.put("filter_EQ_applicationId", appId);
            List<Map<String,Object>> sysGroupTls =comprehensiveQueryService.getSysGroupTlListByCondition(parameter,languageCode);
            if(null != sysGroupTls && !sysGroupTls.isEmpty()){
                for(Map<String,Object> sysGroupTl : sysGroupTls){

                    SysGroupVo record = new SysGroupVo();
                    // Both id and sysGroupId come from the "id" column; concatenating with ""
                    // turns a missing value into the text "null", while null2String turns a
                    // missing name or description into "".
                    record.setId(sysGroupTl.get("id")+"");
                    record.setSysGroupId(sysGroupTl.get("id")+"");
                    record.setGroupName(this.null2String(sysGroupTl.get("group_name")));
                    record.setGroupDesc(this.null2String(sysGroupTl.get("group_desc")));
                    result.add(record);
                }
            }

        }else {
	        List<SysGroup> sysGroups =  sysGroupAPI.getAllSysGroupList();
	        if(sysGroups != null && !sysGroups.isEmpty()){
	            for(SysGroup currGroup:sysGroups){
	                if(currGroup != null){
		                SysGroupVo record = new SysGroupVo();
		                // PojoUtil fills the new vo from currGroup; the translated name and
		                // description then replace the copied ones when a record exists.
		                PojoUtil.copyProperties(record,currGroup);
	                    SysGroupTl  tl  = sysGroupAPI.getSysGroupTl(currGroup.getId(), languageCode);
			                if(tl!=null){
			                	record.setGroupName(tl.getGroupName());
			                	record.setGroupDesc(tl.getGroupDesc());
			                }
			                result.add(record);
	                    }
	                }
	            }

        }
        retMap.put("dataList", result);
        retMap.put("recordTotal", result.size());
        return retMap;
    }

    /**
     * Mirrors getSysGroup for positions but adds no application filter. Filtered rows give id,
     * name, description and org identity. The unfiltered path writes the name record in
     * languageCode into the SysPosition objects the API returned, then lists them.
     */
    @Override
    public Map<String,Object> getSysPosition(Map<String, Object> page,  Map<String, Object> parameter,String languageCode) {
        Map<String,Object> retMap = new HashMap();
        List<SysPosition> result = new ArrayList<SysPosition>();
        if(null != parameter && !parameter.isEmpty()){
            List<Map<String,Object>> sysPositionTls = comprehensiveQueryService.getSysPositionTlListByCondition(parameter,languageCode);
            if(sysPositionTls != null && !sysPositionTls.isEmpty())    {
                for(Map<String,Object> sysPositionTl : sysPositionTls)    {
                    SysPosition currRecord = new SysPosition();
                    currRecord.setId(sysPositionTl.get("id")+"");
                    // Absent name, description or org identity columns become "" here, whereas a
                    // missing id becomes "null".
                    currRecord.setPositionName(this.null2String(sysPositionTl.get("position_name"))+"");
                    currRecord.setPositionDesc(this.null2String(sysPositionTl.get("position_desc"))+"");
                    currRecord.setOrgIdentity(this.null2String(sysPositionTl.get("org_identity"))+"");
                    result.add(currRecord);
                }
            }
        }else {
            List<SysPosition> sysPositions = sysPositionAPI.getAllSysPositionList();
              if (sysPositions != null && !sysPositions.isEmpty()) {
		            for (SysPosition sysPosition : sysPositions) {
		                if (sysPosition != null) {
		                	SysPositionTl sysPositiontl  = sysPositionAPI.getSysPositionTl(sysPosition.getId(),languageCode);
		                	if(sysPositiontl!=null){
		                		sysPosition.setPositionName(sysPositiontl.getPositionName());
		                		sysPosition.setPositionDesc(sysPositiontl.getPositionDesc());
		                	}
		                     result.add(sysPosition);
		                }
		            }
            }
        }
        retMap.put("dataList", result);
        retMap.put("recordTotal", result.size());
        return retMap;
    }

    /**
     * Collects the users of deptId, then of each sub-dept id returned for it, so a user in several
     * of these depts appears once per dept. It sorts them by SysUser's natural order and keeps
     * type "0" users. Every node gets the requested dept's deptId, deptCode and deptName, not
     * those of the sub-dept the user came from, and no icon class is set.
     */
    @Override
    public String getAllSysUsersByDeptId(String deptId,  Map<String, Object> parameter,String currentLanguageCode) {
        List<Node> allUserList = new ArrayList<Node>();
        List<SysUser> users = new ArrayList<SysUser>();
           // The list returned for deptId is then extended in place with the users of each
           // sub-dept.
           users =  sysUserDeptPositionAPI.getSysUserListBySysDeptId(deptId,false);
           for (String dept : sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId)) {
                users.addAll(sysUserDeptPositionAPI.getSysUserListBySysDeptId(dept,false));
            }
		SysDept sysDept = sysDeptAPI.getSysDeptBySysDeptId(deptId);
		SysDeptTl sysDeptTl = sysDeptAPI.getSysDeptTl(deptId,currentLanguageCode);            
          Collections.sort(users);
        if (users == null)
        {
        	return jsonObjectToString(allUserList);
        }
        for (SysUser sysUser : users) {

            if (!("0".equals(sysUser.getType()))){
                continue;
            }
            Node userNode = new Node();
            userNode.setId(sysUser.getId());
            userNode.setText(sysUser.getName());
            userNode.setChecked(false);
            // A fresh attribute map is set at the end, replacing the node's own map.
            Map<String, String> userAttr = new HashMap<String, String>();
            userAttr.put("nodeType","user");
            
            userNode.setState("open");
            userAttr.put("deptId", deptId);
            if(sysDept!=null){
            	if(sysDept.getDeptCode()!=null){
                	userAttr.put("deptCode", sysDept.getDeptCode());
                }else{
                	userAttr.put("deptCode", "");
                }
            }

            if(sysDeptTl!=null){
            	if(sysDeptTl.getDeptName()!=null){
                	userAttr.put("deptName",sysDeptTl.getDeptName());
                }else{
                	userAttr.put("deptName", "");
                }
            }
            userAttr.put("userNo", sysUser.getNo());
            userAttr.put("loginName", sysUser.getLoginName());

            userNode.setAttributes(userAttr);
            allUserList.add(userNode);
        }
        return jsonObjectToString(allUserList);
    }

    /**
     * Returns one map per type "0" user with userId, userName, userNo, loginName, deptId and
     * deptName. With displaySubDeptUser "Y", the users of each sub-dept come first, each tagged
     * with its own dept, followed by deptId's own users. The key is then removed from the caller's
     * map, so a later call with the same map does not expand sub-depts again.
     */
    @Override
    public Collection<Map<String, Object>> getAllUsersByDeptId(String deptId, Map<String, Object> parameter,String currentLanguageCode) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        
        Object displaySubDeptUser = parameter.get("displaySubDeptUser");
        Object o = parameter.get("secretL");       
        String subSysDeptId = (String)parameter.get("deptId");
        String subSysDepts = "";
        // A "deptId" filter becomes a comma-fenced id string for membership tests. Example: filter
        // D1 with sub-depts "D2,D3" gives ",D1,D2,D3,"; ",D3," is found, while ",D," does not
        // match inside ",D1,", so one id is never taken for a prefix of another. With no sub-depts
        // the string is ",D1,,", which still matches D1.
        if(subSysDeptId != null){
        	subSysDepts = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(subSysDeptId, ",");
        	subSysDepts = "," + subSysDeptId + "," + subSysDepts + ",";
        }
        if (null != displaySubDeptUser && "Y".equals(displaySubDeptUser)) {
            for (String dept : sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId)) {
            	if(!subSysDepts.equals("") && subSysDepts.indexOf("," + dept + ",") == -1){
            		continue;
            	}
            	String subDeptName = sysDeptAPI.getSysDeptNameBySysDeptId(dept,currentLanguageCode);
                List<SysUser> subDeptUsers = new ArrayList<SysUser>();
                // As in getSysUsersByDeptId, "secretL" must parse as an int to select the overload
                // that takes it.
                if(o!=null){
                    	subDeptUsers = sysUserDeptPositionAPI.getSysUserListBySysDeptId(dept,false,Integer.parseInt(o.toString()));
                }else {
                	subDeptUsers = sysUserDeptPositionAPI.getSysUserListBySysDeptId(dept,false);
                }
                
                for (SysUser subDeptUser : subDeptUsers) {

                    if (!("0".equals(subDeptUser.getType()))){
                        continue;
                    }
                    Map<String, Object> subUser = new HashMap<String, Object>();
                    subUser.put("userId", subDeptUser.getId());
                    subUser.put("userName", subDeptUser.getName());
                    subUser.put("userNo", subDeptUser.getNo());
                    subUser.put("loginName",subDeptUser.getLoginName());
                    subUser.put("deptId", dept);
                    subUser.put("deptName", subDeptName);
                    list.add(subUser);
                }
            }
            parameter.remove("displaySubDeptUser");
        }
        // When deptId itself is outside the filter, only the sub-dept users gathered above are
        // returned.
        if(!subSysDepts.equals("") && subSysDepts.indexOf("," + deptId + ",") == -1){
    		return list;
    	}
    	List<SysUser> users = new ArrayList<SysUser>();
    	if(o!=null){
    		users =  sysUserDeptPositionAPI.getSysUserListBySysDeptId(deptId,false,Integer.parseInt(o.toString()));
    		}else {
    		users =  sysUserDeptPositionAPI.getSysUserListBySysDeptId(deptId,false); 
    		}
        String deptName = sysDeptAPI.getSysDeptNameBySysDeptId(deptId,currentLanguageCode); 
        for (SysUser sysUser : users) {

            if (!("0".equals(sysUser.getType()))){
                continue;
            }
            Map<String, Object> selection = new HashMap<String, Object>();
            selection.put("userId", sysUser.getId());
            selection.put("userName", sysUser.getName());
            selection.put("userNo", sysUser.getNo());
            selection.put("loginName",sysUser.getLoginName());
            selection.put("deptId", deptId);
            selection.put("deptName",deptName);
       
            list.add(selection);
        }
        return list;
    }

    /**
     * Lists parentId and every sub-dept id returned for it as flat dept nodes in JSON, with no
     * parentId attribute and no icon class. Each node is "closed" unless its name is missing in
     * currentLanguageCode. In that case the defaultLanguageCode name is used, which must exist,
     * and setDeptNodeState sets the state from sub-depts. Each id must resolve to a dept, since
     * getId is called on it.
     */
    @Override
    public String getAllSysDeptByDeptId(String parentId, Map<String, Object> parameter,String currentLanguageCode,String defaultLanguageCode) throws Exception {
        List<Node> deptList = new ArrayList<Node>();
        List<SysDept> depts = new ArrayList<SysDept>();
        depts.add(sysDeptAPI.getSysDeptBySysDeptId(parentId));
        for (String dept : sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(parentId)) {
            depts.add(sysDeptAPI.getSysDeptBySysDeptId(dept));
        }
        for (SysDept sysDept : depts) {
            Node deptNode = new Node();
            deptNode.setId(sysDept.getId());
            Map<String, String> deptExtAttr = new HashMap<String, String>();
            deptExtAttr.put("nodeType","dept");
            deptNode.setState("closed");
            SysDeptTl tl = sysDeptAPI.getSysDeptTl(sysDept.getId(),currentLanguageCode);
            if (tl == null) {
                tl = sysDeptAPI.getSysDeptTl(sysDept.getId(),defaultLanguageCode);
                deptNode = setDeptNodeState(deptNode, sysDept.getId(), defaultLanguageCode);
            }
            deptNode.setText(tl.getDeptName());
            deptNode.setAttributes(deptExtAttr);
            deptList.add(deptNode);
        }
        return jsonObjectToString(deptList);

    }

    
    /**
     * Rebuilds selected users from a delimited id string into comma-joined object literals with
     * unquoted keys and double-quoted values, not wrapped in brackets. splitChar goes to
     * String.split, so it is a regular expression and "|" or "." must be escaped. Ids with no user
     * are skipped, and deptId is "" for a user without a chief dept. Example: "u1,u2" split on ","
     * gives {userId:"u1",...},{userId:"u2",...}.
     */
    @Override
    public String getHistoryUsersByUserIds(String historyUserIds,String splitChar,String languageCode) {
    	StringBuffer sbf = new StringBuffer();
    	if(null!=historyUserIds && historyUserIds.trim().length()>0){
    		String[] userIdArr = historyUserIds.split(splitChar);
    		for(String currUserId:userIdArr){
    			SysUser sysUser = sysUserAPI.getSysUserById(currUserId);
    			if(null!=sysUser){
    			SysDept sysDept =	sysUserDeptPositionAPI.getChiefDeptBySysUserId(currUserId);
    			String deptId = sysDept==null?"":sysDept.getId();
    			String deptName =   deptId==null?"":sysDeptAPI.getSysDeptNameBySysDeptId(deptId,languageCode);
    			
    			   String user ="{userId:\""+currUserId+"\",userName:\""+sysUser.getName()+"\",deptId:\""+deptId+"\",deptName:\""+deptName+"\",userNo:\""+sysUser.getNo()+"\",loginName:\""+sysUser.getLoginName()+"\"}"; 
    			   // The comma goes before each item except the first, so the text neither starts
    			   // nor ends with one.
    			   if(sbf.length() == 0){
    			       sbf.append(user);
    			   } else {
    			       sbf.append(","+user);
    			   }
    			}
    		}
	} return sbf.toString(); 
	}

    /**
     * Builds the same joined shape as getHistoryUsersByUserIds but with single-quoted values; each
     * existing dept must also have a name record in languageCode, because it is dereferenced.
     */
    @Override
	public String getHistoryDeptsByDeptIds(String historyDeptIds, String splitChar, String languageCode) {
    	StringBuffer sbf = new StringBuffer();
    	if(null!=historyDeptIds && historyDeptIds.trim().length()>0){
    		String[] deptIdArr = historyDeptIds.split(splitChar);
    		for(String currDeptId:deptIdArr){
    			SysDept sysDept = sysDeptAPI.getSysDeptBySysDeptId(currDeptId);
    			if(null!=sysDept){
    				SysDeptTl sysDeptTl = sysDeptAPI.getSysDeptTl(currDeptId, languageCode);
    				String dept = "{deptId:'"+currDeptId+"',deptName:'"+sysDeptTl.getDeptName()+"',deptDesc:'"+sysDeptTl.getDeptDesc()+"',orgIdentity:'"+sysDept.getOrgIdentity()+"'}";
    				if(sbf.length() == 0){
	    			       sbf.append(dept);
	    			   } else {
	    			       sbf.append(","+dept);
	    			   }
    			}
    		}
    	}
	    return sbf.toString();
	}

    /**
     * Org variant of the history lookup: ids with no org are skipped, each found org needs a name
     * record in languageCode, and the org description is written under the key deptDesc.
     */
    @Override
	public String getHistoryOrgsByOrgIds(String historyOrgIds, String splitChar, String languageCode){
    	StringBuffer sbf = new StringBuffer();
    	if(null!=historyOrgIds && historyOrgIds.trim().length()>0){
    		String[] orgIdArr = historyOrgIds.split(splitChar);
    		for(String currOrgId:orgIdArr){
    			SysOrg sysOrg = sysOrgAPI.getSysOrgBySysOrgId(currOrgId);
    			if(null!=sysOrg){
    				SysOrgTl sysOrgTl = sysOrgAPI.getSysOrgTl(currOrgId, languageCode);
    				String org = "{orgId:'"+currOrgId+"',orgName:'"+sysOrgTl.getOrgName()+"',deptDesc:'"+sysOrgTl.getOrgDesc()+"'}";
    				if(sbf.length() == 0){
	    			       sbf.append(org);
	    			   } else {
	    			       sbf.append(","+org);
	    			   }
    			}
    		}
    	}
	    return sbf.toString();
   }

    /**
     * Returns one map per existing role with id, roleName and desc, in input order; ids with no
     * role are skipped.
     */
    @Override
    public List<Map<String,Object>> getHistoryRolesByRoleIds(String historyRoleIds,String splitChar,String languageCode) {
        List<Map<String,Object>> roleList = new ArrayList<Map<String,Object>>();
    	if(null!=historyRoleIds && historyRoleIds.trim().length()>0){
    		String[] roleIdArr = historyRoleIds.split(splitChar);
    		 
    		for(String roleId : roleIdArr){
                SysRole sysRole = sysRoleAPI.getSysRoleById(roleId);
                if(null != sysRole){
                    HashMap<String,Object> role = new HashMap<String,Object>();
                    role.put("id",roleId);
                    role.put("roleName",sysRole.getRoleName());
                    role.put("desc",sysRole.getDesc());
                    roleList.add(role);
                }
            }
                     
    	}  
        return roleList;
    }

    /**
     * Returns one map per existing group with id, groupName and groupDesc; missing groups are
     * skipped, and each found group must have a name record in languageCode, since it is
     * dereferenced.
     */
    @Override
    public List<Map<String,Object>> getHistoryGroupsByIds(String historyGroupIds,String splitChar,String languageCode) {
        List<Map<String,Object>> groupList = new ArrayList<Map<String,Object>>();
        if(null!=historyGroupIds && historyGroupIds.trim().length()>0){
            String[] groupIdArr = historyGroupIds.split(splitChar);
            for(String currGroupId : groupIdArr){
                SysGroup sysGroup = sysGroupAPI.getSysGroupBySysGroupId(currGroupId);
                if(null != sysGroup){
                    HashMap<String,Object> group = new HashMap<String,Object>();
                    SysGroupTl  sysGroupTl  = sysGroupAPI.getSysGroupTl(currGroupId,languageCode);
                    group.put("id",currGroupId);
                    group.put("groupName",sysGroupTl.getGroupName());
                    group.put("groupDesc",sysGroupTl.getGroupDesc());
                    groupList.add(group);
                }
            }
        }
        return groupList;
    }

    /**
     * Does the same as getHistoryGroupsByIds for positions: ids with no position are skipped, and
     * each found position needs a name record in languageCode.
     */
    @Override
    public List<Map<String,Object>> getHistoryPositionsByIds(String historyPositionIds,String splitChar,String languageCode) {
        List<Map<String,Object>> positionList = new ArrayList<Map<String,Object>>();
        if(null!=historyPositionIds && historyPositionIds.trim().length()>0){
            String[] positionIdArr = historyPositionIds.split(splitChar);
            for(String currPositionId : positionIdArr){
                SysPosition sysPosition = sysPositionAPI.getSysPositionBySysPositionId(currPositionId);
                if(null != sysPosition){
                    HashMap<String,Object> position = new HashMap<String,Object>();
                    SysPositionTl  sysPositionTl = sysPositionAPI.getSysPositionTl(currPositionId,languageCode);
                    position.put("id",currPositionId);
                    position.put("positionName",sysPositionTl.getPositionName());
                    position.put("positionDesc",sysPositionTl.getPositionDesc());
                    positionList.add(position);
                }
            }
        }
        return positionList;
    }


    /**
     * Builds a "closed" user node carrying its chief dept's id, code and name, then passes it to
     * getParentDeptByDeptId, which nests it under that dept and the dept's parents. The returned
     * node is the top of that chain. A blank Node is returned when userId is null, when the user
     * does not exist, or when the user has no chief dept.
     */
    public Node getAllParentByUserId(Node paramNode,String userId,String languageCode,boolean isParent) throws Exception{
        Node retNode = new Node();
        if(userId!=null){
            SysUser sysUser = sysUserAPI.getSysUserById(userId);
            if(sysUser!=null){
                Node userNode = new Node();
                userNode.setId(sysUser.getId());
                userNode.setText(sysUser.getName());
                userNode.setIconCls("icon-user");
                userNode.setChecked(false);
                Map<String, String> extAttr = new HashMap<String, String>();
                extAttr.put("nodeType","user");
                userNode.setState("closed");
                SysDept dept = sysUserDeptPositionAPI.getChiefDeptBySysUserId(userId);

                if(dept!=null){
                	extAttr.put("deptId", dept.getId());

                	if(dept.getDeptCode()!=null){
                		extAttr.put("deptCode", dept.getDeptCode());
                    }else{
                    	extAttr.put("deptCode", "");
                    }
                }

                SysDeptTl sysDeptTl = dept==null?null:sysDeptAPI.getSysDeptTl(dept.getId(),languageCode);
                if(sysDeptTl!=null){
                	if(sysDeptTl.getDeptName()!=null){
                		extAttr.put("deptName",sysDeptTl.getDeptName());
                    }else{
                    	extAttr.put("deptName","");
                    }
                }
				extAttr.put("userNo",sysUser.getNo());
				extAttr.put("loginName",sysUser.getLoginName());

                userNode.setAttributes(extAttr);
                if(null!=dept){
                    retNode = getParentDeptByDeptId(userNode, dept.getId(), languageCode, true);
                }
            }
        }
        return retNode;
    }
    
    /**
     * Thin wrapper over getOrgUserDeptQueryResult, so the same parameter map side effects apply.
     */
    @Override
    public Node getUserDeptQueryResult(String languageCode,String orgId, Map<String, Object> parameter) throws Exception {
        
        Node orgNode = getOrgUserDeptQueryResult(languageCode, orgId,parameter);
        
        return orgNode;
    }

    /**
     * Wraps the search result of each top-level org, those with PARENT_ORG_ID '-1', under a
     * synthetic open root with id "1" and a fixed label.
     */
    @Override
    public Node getMultipleOrgTreeQueryResult(String languageCode,  Map<String, Object> parameter) throws Exception {
        Node node = new Node();
        node.setId("1");
        String defaultOrgName = "";
        if("".equals(defaultOrgName)||defaultOrgName==null){
        	defaultOrgName="组织模型";
        }
        node.setText(defaultOrgName);
        node.setIconCls("icon-org");
        node.setChecked(false);
        node.setState("open");
        Map<String, String> attr = new HashMap<String, String>();
        attr.put("nodeType", "org");
        node.setAttributes(attr);
        
        String sql = "select ID  FROM SYS_ORG WHERE PARENT_ORG_ID = :parentOrgId";
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("parentOrgId", "-1");
        List<Map<String, Object>> orgIdList = jdbc.queryForMapJava(sql, paramMap);

        List<String> orgIds = new ArrayList<String>();
        if(null != orgIdList && !orgIdList.isEmpty()){
        	for(Map<String, Object> currOrg: orgIdList){
            	// Rows are read under the lower-case key "id"; a row without it would throw on
            	// toString.
            	orgIds.add(currOrg.get("id").toString());
            }
        }
        
        List<Node> children = getMultipleOrgDeptUsers(languageCode, orgIds, parameter);
        node.setChildren(children);
        
        return node;
    }

    /**
     * JSON form of getMultipleOrgDeptUsers for an explicit list of org ids.
     */
    @Override
    public String getMultipleOrgQueryResult(String languageCode, List<String> orgIds, Map<String, Object> parameter) throws Exception {
        
        return jsonObjectToString(getMultipleOrgDeptUsers(languageCode, orgIds, parameter));
    }

    /**
     * Runs the search once per org id with the same parameter map, so filter_EQ_orgId is
     * overwritten on each pass; result nodes without an id are dropped.
     */
    @Override
    public List<Node> getMultipleOrgDeptUsers(String languageCode, List<String> orgIds, Map<String, Object> parameter) throws Exception {
        List<Node> orgNodeList = new ArrayList<Node>();
        if(orgIds != null && !orgIds.isEmpty()){
            for(String orgId : orgIds){
            	Node orgNode = getOrgUserDeptQueryResult(languageCode, orgId, parameter);
            	if(orgNode != null && null != orgNode.getId()){                
                	orgNodeList.add(orgNode);
                }
            }
            
        }
        return orgNodeList;
    }

    /**
     * Searches users or depts under orgId and its sub-orgs and returns the matches inside their
     * tree: matching depts, or the chief depts of matching users with those users as children,
     * plus the depts on their ancestor lists. These are linked by parentId and wrapped in org
     * nodes. Matching users and depts get their text inside a styled anchor so they stand out. The
     * caller's parameter map gains filter_EQ_orgId.
     */
    @Override
    public Node getOrgUserDeptQueryResult(String languageCode, String orgId, Map<String, Object> parameter) throws Exception {
        //根节点有时为非-1，此处建立叶子节点和节点序列的关系
        Map<String,String> leafMap = new HashMap<String,String>();
        List<Node> treeList = new ArrayList<Node>();
        List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
        // Concatenation turns a missing selectType into the text "null", so neither branch runs
        // and the result is just the org node with no depts.
        String selectType = parameter.get("selectType")+"";
        
        String queryOrgId = "";
        // queryOrgId is a quoted id list for an IN clause: for orgId O1 with sub-orgs "O2,O3" it
        // becomes "'O2','O3','O1'", with no sub-orgs just "'O1'", and for a null orgId "".
        if(orgId!=null){
        	String allSubOrgId = sysOrgAPI.getAllSubSysOrgIdBySysOrgId(orgId, ",");
        	if(allSubOrgId!=null&&allSubOrgId.trim().length()>0){
        		queryOrgId = "'"+allSubOrgId.replaceAll(",", "','")+"',";    	
        	}
        	queryOrgId = queryOrgId+"'"+orgId+"'";
        }

                parameter.put("filter_EQ_orgId", queryOrgId);
            if(selectType.equals("user")){
                List<Map<String,Object>> userList = comprehensiveQueryService.getSysUserListByCondition(parameter);
                if(null!=userList && !userList.isEmpty()){
                    HashMap<String,Node> tempDeptMap = new HashMap<String,Node>();//保存部门及父级部门信息，防止重复查询
                    for(Map<String,Object> user:userList){
                        // User rows carry "id_name" as the id and the name joined by "@": "u7@Li"
                        // gives id u7 and name Li. Only the first two parts are used, so a name
                        // containing "@" is cut at that sign.
                        String userInfo = user.get("id_name")+"";
                        if(userInfo!=null && userInfo.length()>0){
                            String[] userInfoArr = userInfo.split("@");
                            String userId = userInfoArr[0];
                            String userName = userInfoArr[1];
                            Node userNode = new Node();
                            userNode.setId(userId);
                            userNode.setIconCls("icon-user");
                            userNode.setChecked(false);
                            userNode.setState("open");
                            userNode.getAttributes().put("nodeType", "user");
                            SysUser sysUser = sysUserAPI.getSysUserById(userId);
                            userNode.getAttributes().put("userNo", sysUser.getNo());
                            userNode.getAttributes().put("loginName", sysUser.getLoginName());
                            userNode.setText("<a style='color:#fff;font-weight:normal;background:#3399ff;padding:0 4px;'>"+userName+"</a>");

                            // Users are grouped under their chief dept, which must exist.
                            // tempDeptMap keeps one node per dept, so the first user of a dept
                            // creates the node and a dataList entry, and later users of that dept
                            // are only added as children.
                            SysDept dept = sysUserDeptPositionAPI.getChiefDeptBySysUserId(userId);
                            String deptId = dept.getId();
                            Node deptNode = new Node();
                            if(tempDeptMap.containsKey(deptId)){
                                deptNode = tempDeptMap.get(deptId);
                                deptNode.getChildren().add(userNode);
                            }else{

                                String parentId = dept.getParentDeptId()==null?"-1":dept.getParentDeptId();
                                String deptName = sysDeptAPI.getSysDeptNameBySysDeptId(deptId, languageCode);
                                deptNode.setId(deptId);
                                deptNode.setIconCls("icon-dept");
                                deptNode.getAttributes().put("orgIdentity",sysDeptAPI.getSysDeptBySysDeptId(deptId).getOrgIdentity());
                                deptNode.setChecked(false);
                                deptNode.getAttributes().put("nodeType", "dept");
                                deptNode.getAttributes().put("parentId",parentId);
                                deptNode = setDeptNodeState(deptNode, deptId, languageCode);
                                deptNode.setText(deptName);
                                deptNode.getChildren().add(userNode);
                                tempDeptMap.put(deptId, deptNode);
                                // Each entry holds the dept id under "id" and the prepared node
                                // under the dept id itself; the loop below reads both.
                                Map<String,Object> deptUserMap = new HashMap<String,Object>();
                                deptUserMap.put("id", deptId);
                                deptUserMap.put(deptId, deptNode);
                                dataList.add(deptUserMap);
                            }
                        }
                    }
                    tempDeptMap.clear();
                    tempDeptMap = null;
                }
            }else if(selectType.equals("dept")){
                 dataList = comprehensiveQueryService.getSysDeptTlListByCondition(parameter,languageCode);
            }

        if(null != dataList && !dataList.isEmpty()){
            for(Map<String,Object> currDept:dataList){
                // Ids with no dept are skipped. leafMap records each matched dept's ancestor id
                // list, or "-1" when it has none.
                String currDeptId = currDept.get("id")+"";
                SysDept dept = sysDeptAPI.getSysDeptBySysDeptId(currDeptId);
                if(null != dept){
                }else{
                    continue;
                }
                String nodeTree = sysDeptAPI.getAllParentSysDeptIdBySysDeptId(currDeptId, ",");
                if(null != nodeTree&& nodeTree.length()>0){
                    leafMap.put(currDeptId, nodeTree);
                }else{
                    leafMap.put(currDeptId, "-1");
                }
                Node dept1 = new Node();

                if(selectType.equals("user")){

                   // In user mode the node built above is reused, since it already has its
                   // parentId and its users.
                   dept1 = (Node) currDept.get(currDeptId);
                }else{
                	dept1.setId(currDeptId);
                    // In dept mode the node is built from the row: parentId from parent_dept_id,
                    // state from sub-depts, and the name wrapped in the highlight anchor.
                    String currDeptParentId = currDept.get("parent_dept_id")+"";
            		if(null!=currDeptParentId&&currDeptParentId.length()>0){
            			dept1.getAttributes().put("parentId",currDeptParentId);
            		} else {
            			dept1.getAttributes().put("parentId","-1");
            		}
            		dept1.getAttributes().put("nodeType", "dept");
            		dept1.setIconCls("icon-dept");
            		dept1.getAttributes().put("orgIdentity",sysDeptAPI.getSysDeptBySysDeptId(currDeptId).getOrgIdentity());
            		String subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(currDeptId, ",");
                    if(null != subDeptId && subDeptId.length() > 0 ){
                    	dept1.setState("closed");
                    } else {
                    	dept1.setState("open");
                    }
                    subDeptId = null;
            		if(selectType.equals("user")){
            			dept1.setText(null2String(currDept.get("dept_name")));
            		}else{
            			dept1.setText("<a style='color:#fff;font-weight:normal;background:#3399ff;padding:0 4px;'>"+null2String(currDept.get("dept_name"))+"</a>");
            		}
                }

 
                treeList.add(dept1);
        	
            }
        }

        // pathList gathers the ancestor ids of all matches without duplicates, in order of first
        // appearance; removeAll drops ids already gathered before appending the rest. Example:
        // matches D3 with ancestors "D1,D2" and D4 with "D1" give [D1, D2].
        List<String> pathList = new ArrayList<String>();
        if(null != leafMap && !leafMap.isEmpty()){
            Set<String> leafSet = leafMap.keySet();
            String[] leafIdArr = new String[leafMap.size()];
            leafIdArr = leafSet.toArray(leafIdArr);
            if(leafIdArr.length>0){
                for(String currKey:leafIdArr){
                    String path = leafMap.get(currKey);
                    if(!org.apache.commons.lang3.StringUtils.isEmpty(path)){
                        List<String> templist = new ArrayList<String>(Arrays.asList(path.split(",")));
                        templist.removeAll(pathList);//防止重复元素
                        pathList.addAll(templist);
                    }
                }
            }

            // Matched ids are removed from the path, so a dept that is both a match and another
            // match's ancestor is not added twice; if D2 were also matched, pathList would keep
            // only D1.
            if(pathList.size()>0){
                for(String currKey:leafIdArr){
                    pathList.remove(currKey);
                }
                if(pathList.size()>0){
                    List<Node> result = new ArrayList<Node>();
                    for(String deptId:pathList){
			    		// The "-1" placeholder recorded for top-level matches is not a dept and is
			    		// skipped. Ancestor nodes get plain, unhighlighted text and no nodeType
			    		// attribute. Their parentId comes from the dept API, or "-1" when that is
			    		// empty.
			    		if(!"-1".equals(deptId)){
			                Node currNode = new Node();
			                currNode.setId(deptId);
			                String deptParentId = sysDeptAPI.getParentSysDeptIdBySysDeptId(deptId);
			                if(null != deptParentId && deptParentId.length()>0){
			                    currNode.getAttributes().put("parentId", deptParentId);
			                }else{
			                    currNode.getAttributes().put("parentId", "-1");
			                }
			                currNode.setIconCls("icon-dept");
			                currNode.getAttributes().put("orgIdentity",sysDeptAPI.getSysDeptBySysDeptId(deptId).getOrgIdentity());
			                String subDeptIds = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(deptId, ",");
			                if(null != subDeptIds && subDeptIds.length()>0){
			                    currNode.setState("closed");
			                }else{
			                    currNode.setState("open");
			                }
			                subDeptIds = null;
			                currNode.setText(sysDeptAPI.getSysDeptNameBySysDeptId(deptId,languageCode));
			                result.add(currNode);
			                }
            		}
                    treeList.addAll(result);
                }
            }
        }
        leafMap.clear();
        leafMap = null;

        //查询部门的所有上级节点
        List<Node> listNode = getAllParentOrgNodeByDeptId(parseToTree(treeList),languageCode,orgId);
        // parseToTree throws when a node's parentId is not among the nodes, which is why the
        // ancestors were added above. The resulting top-level depts are then wrapped in org nodes,
        // and the first root is returned.
        if(null != listNode && !listNode.isEmpty()){
            return listNode.get(0);
            }else{
            SysOrg org = sysOrgAPI.getSysOrgBySysOrgId(orgId);
            Node orgNode = new Node();
            SysOrgTl  orgTl  = sysOrgAPI.getSysOrgTl(orgId,languageCode);

            orgNode.setId(org.getId());
            orgNode.setText(orgTl.getOrgName());

            orgNode.setIconCls("icon-org");
            orgNode.setChecked(false);
            orgNode.setState("open");
             Map<String, String> attr = new HashMap<String, String>();
           	 attr.put("nodeType", "org");
            orgNode.setAttributes(attr);
            orgNode.getChildren().addAll(parseToTree(treeList));
            return orgNode;
        }
    }

	/**
	 * Turns rows with an "id" key into flat dept nodes in input order, each with a parentId from
	 * the dept API ("-1" when empty) and a name in languageCode, which must exist. The result is
	 * the flat shape parseToTree expects.
	 */
	public List<Node> getDeptNodePathList(List<Map<String, Object>> sysDeptList,String languageCode) {
		List<Node> treeNodeList = new ArrayList<Node>();
		if(null!=sysDeptList&&!sysDeptList.isEmpty()){
			//根节点有时为非-1，此处建立叶子节点和节点序列的关系
			Map<String,String> leafMap = new HashMap<String,String>();
			for(Map<String,Object> currDept:sysDeptList){
				String currDeptId = currDept.get("id")+"";
				if(null!=currDeptId && currDeptId.length()>0){
					String nodeTree = sysDeptAPI.getAllParentSysDeptIdBySysDeptId(currDeptId, ",");
					if(null!=nodeTree&&nodeTree.length()>0){
						leafMap.put(currDeptId, nodeTree);
					}else{
						leafMap.put(currDeptId, "-1");
					}

					Node deptNode = new Node();
					Map<String,Object> dept1 = new HashMap<String,Object>();
					dept1.put("deptId", currDeptId);
					deptNode.setId(currDeptId);
                    String currDeptParentId = sysDeptAPI.getParentSysDeptIdBySysDeptId(currDeptId);
					if(null!=currDeptParentId&&currDeptParentId.length()>0){
						deptNode.getAttributes().put("parentId",currDeptParentId);
					} else {
						deptNode.getAttributes().put("parentId","-1");
					}
					deptNode.setText(sysDeptAPI.getSysDeptTl(currDeptId, languageCode).getDeptName());
					treeNodeList.add(deptNode);
				}
			}

		}
		return treeNodeList;
	}

    /**
     * Returns "" for null and the value's string form otherwise, unlike a plain + "", which gives
     * "null".
     */
    private String null2String(Object value){
        String retVal = "";
        if(null==value){
            return retVal;
        }
        return value+"";
    }

    /**
     * Serializes with a new ObjectMapper on each call. A serialization failure is printed and
     * turned into "", so callers get an empty string instead of a JSON exception or an array. Both
     * Jackson exceptions are subclasses of IOException, so they must be caught before it.
     */
    private String jsonObjectToString(Object object){
    	 ObjectMapper mapper = new ObjectMapper(); 
    	 try {
			   return mapper.writeValueAsString(object);
			   
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}   
		   return "";
    }
    /**
     * Sets "closed" when the dept has any sub-depts and "open" otherwise, using the node's own id
     * when deptId is null. It modifies and returns the same node, so reassigning the result
     * changes nothing.
     */
    public Node setDeptNodeState(Node node,String deptId,String languageCode){
        if(deptId == null){
            deptId = node.getId();
        }
        String subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(deptId, ",");
        if(null != subDeptId && subDeptId.length() > 0 ){
            node.setState("closed");
        }else{
            node.setState("open");
        }
        subDeptId = null;

        return node;
    }
    /**
	 * 从已有的部门节点映射中，自下而上把部门节点挂到其父级部门节点下
	 * @param paramNode 需挂到当前部门下的子节点
	 * @param childMap 部门id与部门节点的映射
	 * @param deptId 部门id
	 * @return Node 最上级的部门节点
	 */
	public Node getDeptTreeNode(Node paramNode,Map<String,Node> childMap,String deptId,boolean isParent){
			Node retNode = new Node();
			if (deptId != null) {
				Node deptNode = childMap.get(deptId);              

				if (isParent && null != paramNode) {
					List<Node> currList = deptNode.getChildren();
					currList.add(paramNode);
					deptNode.setChildren(currList);                 
				}
				// The climb reads the attribute "parentDeptId", not the "parentId" that
				// parseToTree and the search path write, and stops when it is missing or "-1".
				// Each id reached must be a key of childMap, since its node is dereferenced.
				String parentDeptId = (String)deptNode.getAttributes().get("parentDeptId");  
				if (parentDeptId != null && !("-1".equals(parentDeptId))) {
					retNode = getDeptTreeNode(deptNode,childMap,parentDeptId,true);
				}else {
					retNode = deptNode;
				}
			}
			return retNode;
	 }
     
     /**
	 * 将带有parentId及text的节点列表转成树
	 */
	public List<Node> parseToTree(List<Node> list) throws Exception{
		List<Node> deptList = new ArrayList<Node>();
		if(list != null && !list.isEmpty()){
			Map<String,Node> treeMap = new HashMap<String,Node>();
			Iterator<Node> iterator;
			Node tvo;
			// The first pass indexes every node by id, so a parent can be found whatever its
			// position in the list; with duplicate ids the later node wins.
			for(iterator = list.iterator(); iterator.hasNext();)
	        {
	            tvo =(Node)iterator.next();
	            treeMap.put(tvo.getId(), tvo);
	        }
			// The second pass makes a node with parentId "-1" or "" a root, kept in input order,
			// and appends any other node to its parent's children. parentId must be non-null, as
			// length is called on it. An unknown parent id aborts the whole build with an
			// Exception naming the node's text and parent id. The input nodes' own child lists are
			// modified.
			for (Node node : list) {
	
				String parentId = (String) node.getAttributes().get(
						"parentId");
				String text = node.getText();
				if ("-1".equals(parentId) || parentId.length() == 0) {
					deptList.add(node);
				} else {
					Node parentNode = treeMap.get(parentId);
					if(null!=parentNode){
					parentNode.getChildren().add(node);
					}else{
						throw new Exception("找不到父节点["+text+"/"+parentId+"],树不完整，请检查数据！"); 
					}
				}
			}
		}
		return deptList;
	}
    /**
	 * 
	 * 通过部门节点编号获得部门及父级部门对象
	 * @param paramNode 树中的某部门节点
	 * @param deptId 部门id
	 * @return Node 需要展示的树结构（某部门及父级部门对象）
     * @throws Exception 
	 */
	public Node getParentDeptByDeptId(Node paramNode,String deptId,String languageCode,boolean isParent) throws Exception{
		Node retNode = new Node();

		if(deptId != null){
			// deptId must resolve to a dept with a name record in languageCode, since both are
			// dereferenced.
			SysDept sysDept = sysDeptAPI.getSysDeptBySysDeptId(deptId);
			Node deptNode = new Node();
			deptNode.setId(sysDept.getId());
			deptNode.setIconCls("icon-dept");
			deptNode.getAttributes().put("orgIdentity",sysDept.getOrgIdentity());
			deptNode.setChecked(false);
			deptNode.getAttributes().put("nodeType","dept");
			deptNode = setDeptNodeState(deptNode, sysDept.getId(), languageCode);
			SysDeptTl tl = sysDeptAPI.getSysDeptTl(sysDept.getId(),languageCode);
            deptNode.getAttributes().put("nodeType","dept");     
            deptNode.setText(tl.getDeptName());                 
			
			// The node built by the previous level of the climb is placed under this dept.
			if (isParent && null != paramNode) {
				List<Node> currList = deptNode.getChildren();
				currList.add(paramNode);
				deptNode.setChildren(currList);                

			}

			// The climb continues with this dept node as the child for as long as getParentDeptId
			// returns non-null, and the last node built is returned as the top of the chain.
			String parentDeptId = sysDept.getParentDeptId();  
			if (parentDeptId != null){
				retNode = getParentDeptByDeptId(deptNode, parentDeptId, languageCode, true);
			}else {
				retNode = deptNode;
			}
		}
		return retNode;
	 }
	/**
	 * 
	 * 通过部门节点编号获得上级组织节点，构建上级组织节点及部门节点组成的树结构
	 * @param dataList 部门树结构
	 * @param languageCode 语言编号
	 * @return Node 需要展示的树结构
     * @throws Exception 
	 */
	private List<Node> getAllParentOrgNodeByDeptId(List<Node> dataList,String languageCode,String topOrgId) throws Exception{
		List<String> orgPathList = new ArrayList<String>();
		List<Node> unrepeatedOrgNodeList = new ArrayList<Node>();
		List<String> unrepeatedOrgIdList = new ArrayList<String>();
		if(null!=dataList&&!dataList.isEmpty()){
			// Each top-level dept node is put under its org: the first dept of an org creates the
			// org node, and later depts of the same org join its children.
			for(Node deptNode:dataList){
	            SysDept currDept = sysDeptAPI.getSysDeptBySysDeptId(deptNode.getId());
	            String currOrgId = currDept.getOrgId();         
	            if(unrepeatedOrgIdList.contains(currOrgId)){
	                for(Node unrepeatedOrgNode:unrepeatedOrgNodeList){
	                    if(unrepeatedOrgNode.getId().equals(currOrgId)){
	                        unrepeatedOrgNode.getChildren().add(deptNode);
	                        break;
	                    }
	                }
	                continue; //当该组织编号已作为组织模型根节点对象存在时
	            }else{
	                SysOrg org = sysOrgAPI.getSysOrgBySysOrgId(currOrgId);   
	                if(null!=org){
	                    // For topOrgId only its own id is recorded; for any other org, the
	                    // ancestor id list from the org API is recorded, so the second pass can
	                    // add the orgs in between.
	                    if(currOrgId.equals(topOrgId)){
	                         orgPathList.add(currOrgId);
	                     }else{
	                          String currOrgPath = sysOrgAPI.getAllParentSysOrgIdBySysOrgId(currOrgId, ",");
	                         	if(null!=currOrgPath&&currOrgPath.length()>0){
	                             	currOrgPath.indexOf(topOrgId);
	                         	   orgPathList.add(currOrgPath);	
	                         	}
	                     	}

	                    Node sysOrg =   new Node();
	                    sysOrg.setId(currOrgId);
	                    String currOrgParentId = org.getParentOrgId();
	                    // topOrgId gets parentId "-1" even when it has a parent, which makes it a
	                    // root for parseToTree.
	                    if(null!= currOrgParentId && currOrgParentId.length()>0   && !currOrgId.equals(topOrgId)){
	                        sysOrg.getAttributes().put("parentId", currOrgParentId);
	                    }else{
	                        sysOrg.getAttributes().put("parentId", "-1");
	                    }
	                    sysOrg.getAttributes().put("nodeType","org"); 
	                    sysOrg.setIconCls("icon-org");
	                    sysOrg.setState("open");
	                    sysOrg.setText(null2String(sysOrgAPI.getSysOrgNameBySysOrgId(currOrgId,languageCode)));
	                    sysOrg.getChildren().add(deptNode);
	                    unrepeatedOrgNodeList.add(sysOrg);
	                    unrepeatedOrgIdList.add(currOrgId);             
	                }
	            }
	        }
		}

		// Second pass: each org id on the recorded paths that has no node yet gets one, with no
		// children and its real parent (or "-1" when that is empty); ids of unknown orgs are
		// skipped.
		if(!orgPathList.isEmpty()){
	        for(String orgPath:orgPathList){
	        	List<String> orgPathlist = new ArrayList<String>(Arrays.asList(orgPath.split(",")));
	            if(null!=orgPathlist&&!orgPathlist.isEmpty()){
	                for(String currPathOrgId:orgPathlist){
	                    if(unrepeatedOrgIdList.contains(currPathOrgId)){
	                        continue;
	                    }
	                    SysOrg org = sysOrgAPI.getSysOrgBySysOrgId(currPathOrgId);
	                    if(null!=org){
	                        Node sysOrg =   new Node();
	                        sysOrg.setId(currPathOrgId);
	                        String currOrgParentId = org.getParentOrgId();
	                        if(null!= currOrgParentId && currOrgParentId.length()>0){
	                            sysOrg.getAttributes().put("parentId", currOrgParentId);
	                        }else{
	                            sysOrg.getAttributes().put("parentId", "-1");
	                        }
	                        sysOrg.getAttributes().put("nodeType","org"); 
	                        sysOrg.setIconCls("icon-org");
	                        sysOrg.setState("open");
	                        sysOrg.setText(null2String(sysOrgAPI.getSysOrgNameBySysOrgId(currPathOrgId,languageCode)));
	                        unrepeatedOrgNodeList.add(sysOrg);
	                        unrepeatedOrgIdList.add(currPathOrgId);
	                    }
	                }
	            }
	        }
	    }
		
	    unrepeatedOrgIdList.clear();
	    unrepeatedOrgIdList = null;
	    orgPathList.clear();
	    orgPathList = null;

         // Org nodes are then linked by parentId, and parseToTree throws if some parent org has no
         // node.
         if(null != unrepeatedOrgNodeList && !unrepeatedOrgNodeList.isEmpty()){
       	   return parseToTree(unrepeatedOrgNodeList);
	            }else{
	       	   return unrepeatedOrgNodeList;
	            }
	}

	/**
	 * Builds a synthetic open root with id "1" and a fixed label over one org: the "orgId"
	 * parameter, or the id "ORG_ROOT" when that is absent, kept only if the SYS_ORG query finds
	 * it. With a non-empty "deptId" parameter, the children are instead the chain from that dept
	 * up through its orgs, built by getOrgTreeNode. Otherwise the children are the full org tree
	 * from getAllOrgNodes.
	 */
	@Override
	public Node getMutilOrgTree(String languageCode, String selectType, Map<String, Object> parameter) throws Exception { 
		Node node = new Node();
		node.setId("1");
		 String defaultOrgName = "";

			if("".equals(defaultOrgName)||defaultOrgName==null){
				defaultOrgName="组织模型";
			}
		node.setText(defaultOrgName);
		node.setIconCls("icon-org");
		node.setChecked(false);
		node.setState("open");
		Map<String, String> attr = new HashMap<String, String>();
		attr.put("nodeType", "org");
		node.setAttributes(attr);
		
		//step1:根据传过来的orgId查本组织对象
		//step2:再查询子组织对象
		//step3:再查询子部门对象
		//step4:再查询子用户对象
		String sql = "select ID  FROM SYS_ORG WHERE ID = :id";
		Map<String, String> paramMap = new HashMap<String, String>();
		// An unknown id yields no row, so orgIds is empty and, without a deptId, the root gets no
		// children.
		if(parameter.get("orgId")==null){
			paramMap.put("id", "ORG_ROOT");
		} else {
			paramMap.put("id", (String)parameter.get("orgId"));
		}
		List<Map<String, Object>> orgIdList = jdbc.queryForMapJava(sql, paramMap);

		List<String> orgIds = new ArrayList<String>();
		if (null != orgIdList && !orgIdList.isEmpty()) {
			for (Map<String, Object> currOrg : orgIdList) {
				orgIds.add(currOrg.get("id").toString());
			}
		}
		if(parameter.get("deptId")!=null&&!parameter.get("deptId").equals("")){
			node.setChildren(getOrgTreeNode(parameter.get("deptId").toString(),selectType));
		}else{
		List<Node> children = getAllOrgNodes(orgIds, languageCode,
			selectType, parameter);
		node.setChildren(children);
		}
		return node;
	}
	/**
	 * Recursively builds an org's subtree: the org node, then a subtree for each sub-org, then the
	 * org's top-level depts from getSysDeptNodesByOrgId after them. Depts below the top level are
	 * not nested here; a "closed" state on a dept node, where set, shows it has sub-depts or
	 * users.
	 */
	@Override
	public Node getOrgNodeBySysOrgId(String orgId, String languageCode,
			String selectType, Map<String, Object> parameter) throws Exception {
		List<Node> nodeList = new ArrayList<Node>();
		Node orgNode = getOrgNode(languageCode, orgId, parameter);
		List<SysOrg> orgs = sysOrgAPI.getSubSysOrgListBySysOrgId(orgId);
		if (orgs != null) {
			for (SysOrg sysOrg : orgs) {
				// Writing "1" under "root" in the shared map before each sub-org makes every
				// sub-org node follow the root "1" state rule, and the key stays "1" in the
				// caller's map afterwards.
				parameter.put("root", "1");
				if(sysOrg != null && sysOrg.getId()!=null){
				nodeList.add(getOrgNodeBySysOrgId(sysOrg.getId(), languageCode,
						selectType, parameter));
				}
			}
		}
		List<Node> depts = getSysDeptNodesByOrgId(languageCode,
				orgId, selectType, parameter);
		if (depts != null && depts.size() > 0) {
			// Inserting at nodeList.size() appends, so depts follow the sub-orgs.
			nodeList.addAll(nodeList.size(), depts);
		}
		orgNode.setChildren(nodeList);

		return orgNode;
	}
	/**
	 * Resets "singleOrg" to "n" and "root" to "0" before each org, because the previous org's
	 * recursion left "root" at "1". With these values getOrgNode closes a top org that has depts
	 * or sub-orgs.
	 */
	@Override
	public List<Node> getAllOrgNodes(List<String> orgIds, String languageCode,
			String selectType, Map<String, Object> parameter) throws Exception {
		List<Node> nodeList = new ArrayList<Node>();
		if (orgIds != null && orgIds.size() > 0) {
			for (String orgId : orgIds) {
				parameter.put("singleOrg", "n");
				parameter.put("root", "0");
				Node orgNode = getOrgNodeBySysOrgId(orgId, languageCode,selectType,parameter);
				nodeList.add(orgNode);
			}
		}
		return nodeList;
	}
	/**
	 * 构建自定义根组织模型树
	 */
	private void recordTreeMap(Map<String, Map<String, Node>> records,SysDept sysDept,String selectType) {
		 
		    // Builds this dept's node with the same state rules as getSysDeptNodesByOrgId, using
		    // the session's current language.
		    Node node = new Node();
		    node.setId(sysDept.getId());
		    node.setIconCls("icon-dept");
		    node.getAttributes().put("orgIdentity", sysDept.getOrgIdentity());
		    node.setChecked(false);
		    node.getAttributes().put("nodeType","dept");
		    if ("dept".equals(selectType) || "dept_Comprehensive".equals(selectType)) {
		    	node = setDeptNodeState(node, sysDept.getId(),SessionHelper.getCurrentLanguageCode());
		    } else if ("user".equals(selectType) || "user_Comprehensive".equals(selectType)) {
		        String subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(sysDept.getId(), ",");
		        List<SysUser> userList = sysUserDeptPositionAPI.getSysUserListBySysDeptId(sysDept.getId(), false);
		        if ((null != subDeptId && subDeptId.length() > 0) || (null != userList && !userList.isEmpty())) {
		            node.setState("closed");
		        } else {
		            node.setState("open");
		        }
		    }
		    SysDeptTl tl = sysDeptAPI.getSysDeptTlWithoutLanguageCode(sysDept.getId());
		    if(tl!=null){
		        node.setText(tl.getDeptName());
		    } else {
				   logger.warn("部门id为"+sysDept.getId()+"没有部门名称");
		    }
		    // records maps a parent id to that parent's children, keyed by id: a top-level dept is
		    // filed under its org id, and any other dept under its parent dept id. Because
		    // children are keyed by id, a node recorded twice replaces the earlier one rather than
		    // appearing twice.
		    String pid  ;
		    if(sysDept.getParentDeptId().equals("-1")){
		    	pid = sysDept.getOrgId();
		    }else{
		    	 pid = sysDept.getParentDeptId();
		    }
		        Map<String, Node> map = records.get(pid);
		        if (map == null) {
		            map = new HashMap<String, Node>();
		            records.put(pid, map);
		        }
		        map.put(node.getId(), node);
		        
		        // For a top-level dept, the org and each org in its parent list are filed under
		        // their parent org id, and getOrgTreeNode expects the topmost one under "-1".
		        // Otherwise the method recurses to the parent dept, so the whole chain up to the
		        // org is recorded.
		        if(sysDept.getParentDeptId().equals("-1")){
		    	      List<SysOrg> sysOrgs = sysOrgAPI.getAllParentSysOrgListBySysOrgId(sysDept.getOrgId());
		    	      sysOrgs.add(sysOrgAPI.getSysOrgBySysOrgId(sysDept.getOrgId()));
		    	      for(SysOrg sysOrg : sysOrgs){
		    	    	   // An empty parameter map leaves these org nodes without a state.
		    	    	   Node orgNode = getOrgNode(SessionHelper.getCurrentLanguageCode(),sysOrg.getId(),new HashMap<String, Object>());
		    	    	   Map<String, Node> _map = records.get(sysOrg.getParentOrgId());
		                    if (_map == null) {
		                        _map = new HashMap<String, Node>();
		                        records.put(sysOrg.getParentOrgId(), _map);
		                    }
		                    _map.put(orgNode.getId(), orgNode);
		    	      }
		    	     
		    	  }else{
		    	    recordTreeMap(records,sysDeptAPI.getSysDeptBySysDeptId(sysDept.getParentDeptId()),selectType);
		    	  }
	    
	  
	}
	 /**
	  * Passes each recorded child of nodeModel to addChildren, then descends into that child
	  * depth-first; sibling order follows HashMap iteration and is not fixed.
	  */
	 private void parseTree(Map<String, Map<String, Node>> records,
	            Node nodeModel) {
			
	        Map<String, Node> rootMap = records.get(nodeModel.getId());

	        if (rootMap != null) {
	            for (Map.Entry<String, Node> entry : rootMap.entrySet()) {
	                nodeModel.addChildren(entry.getValue());
	                parseTree(records, entry.getValue());
	            }
	        }
	    }
	 
	 /**
	  * Builds the chain from deptId up to its top org as a tree: recordTreeMap files each node
	  * under its parent id, then the nodes under "-1" become roots and parseTree hangs the rest
	  * below them. Some org in the chain must have parent org id "-1", or rootMap is null.
	  */
	 private List<Node> getOrgTreeNode(String deptId,String selectType) {
		    List<Node> dataJson = new ArrayList<Node>();
	        Map<String, Map<String, Node>> records = new HashMap<String, Map<String, Node>>();
	        recordTreeMap(records, sysDeptAPI.getSysDeptBySysDeptId(deptId),selectType);
	        Map<String, Node> rootMap = records.get("-1");
	        for (Map.Entry<String, Node> entry : rootMap.entrySet()) {
	            dataJson.add(entry.getValue());
	            parseTree(records, entry.getValue());
	        }
		 return dataJson;
	}  
}
