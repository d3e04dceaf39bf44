/*
 * Builds tree nodes (id, text, icon class, open/closed state, nodeType attribute) and paged lists
 * for the authorization dialogs. getOrgNodeBySysOrgId assembles an organisation tree recursively:
 * getOrgNode creates the node, sub-organisations are added as children by recursion, and
 * getSysDeptNodesByOrgId then appends department nodes. A department node's state depends on
 * whether it has sub-departments or, for user selection, users. getSysRole always goes through the
 * query service. getSysGroup and getSysPosition use the query service when filters are given and
 * otherwise the sys APIs. In every case the whole list is fetched and one page is cut in memory,
 * returned as dataList with recordTotal. Several methods write into the parameter maps they
 * receive.
 */
package ixrano.platform6.modules.system.centralizedauthorization.service.impl;

import ixrano.platform6.api.sysprofile.SysProfileAPI;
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
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.modules.system.centralizedauthorization.service.CentralizedAuthorizationEasyUiQueryService;
import ixrano.platform6.modules.system.centralizedauthorization.service.CentralizedAuthorizationEasyUiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CentralizedAuthorizationEasyUiServiceImpl extends ServiceBase implements CentralizedAuthorizationEasyUiService
{
    /**
     * Runs the filtered SQL lookups for roles, groups and positions, and returns full, unpaged
     * lists.
     */
    @Autowired
    private CentralizedAuthorizationEasyUiQueryService centralizedAuthorizationEasyUiQueryService;
    @Autowired(required=true)
    private JdbcIxrano jdbcIxrano;
    @Autowired(required=true)
    private SysOrgAPI sysOrgAPI;
    @Autowired(required=true)
    private SysDeptAPI sysDeptAPI;
    @Autowired(required=true)
    private SysUserAPI sysUserAPI;
    @Autowired(required=true)
    private SysUserDeptPositionAPI sysUserDeptPositionAPI;
    @Autowired(required=true)
    private SysRoleAPI sysRoleAPI;
    @Autowired(required = true)
    private SysGroupAPI sysGroupAPI;
    @Autowired(required = true)
    private SysPositionAPI sysPositionAPI;
    @Autowired(required = true)
    private SysProfileAPI sysProfileAPI;

    public void insert(BeanBase bean) throws DaoException
    {

    }

    public void update(BeanBase bean) throws DaoException
    {

    }

    public void delete(BeanBase bean) throws DaoException
    {

    }

    /**
     * 根据组织id获取组织树的跟节点
     *
     * @param languageCode
     * @param parameter    角色组织树parameter查询条件为空；用户组织树则包含用户相关查询参数
     * @param orgId
     * @return
     */
    @Override
    public TreeNode getOrgNode(String languageCode, String orgId, Map<String, Object> parameter) throws DaoException
    {
        SysOrg org = sysOrgAPI.getSysOrgBySysOrgId(orgId);
        TreeNode node = new TreeNode();
        SysOrgTl orgTl = sysOrgAPI.getSysOrgTl(org.getId(), languageCode);
        node.setId(org.getId());
        node.setText(orgTl.getOrgName());
        node.setIconCls("icon-org");
        // With a null or empty parameter map, the node gets no state. If root is "0" or missing,
        // the node is closed only when singleOrg is present and is not "1"; otherwise it is open,
        // including when singleOrg is absent. If root is "1", the node is always closed. Any other
        // root value leaves the state unset. Example: root=0 and singleOrg=1 give open; no root
        // and singleOrg=0 give closed.
        if (null != parameter && !parameter.isEmpty()) {
            String root = (String)parameter.get("root");
            String singleOrg = (String) parameter.get("singleOrg");
                if (null != root){
                    node.setIconCls("icon-org");
                    if (root.equals("0")) {
                        if (singleOrg != null && !singleOrg.equals("1")) {
                            node.setState("closed");
                        } else {
                            node.setState("open");
                        }
                    } else if (root.equals("1")) {
                        node.setState("closed");
                    }
                }else
                {
                    if (singleOrg != null && !singleOrg.equals("1")) {
                        node.setState("closed");
                    } else {
                        node.setState("open");
                    }
                }
        }
        // The nodeType attribute "org" tells organisation nodes apart from department nodes, which
        // carry "dept".
        Map<String, String> attr = new HashMap<String, String>();
        attr.put("nodeType", "org");
        node.setAttributes(attr);
        return node;
    }

    /**
     * 根据组织id获取部门树列表
     *
     * @param languageCode
     * @param orgId
     * @param selectType   角色授权对话框传入"dept",用户授权对话框传入"user"
     * @param parameter    角色组织树parameter查询条件为空；用户组织树则包含用户相关查询参数
     * @return
     */
    @Override
    public List<TreeNode> getSysDeptNodesByOrgId(String languageCode, String orgId, String selectType, Map<String, Object> parameter) throws DaoException
    {
        List<TreeNode> nodeList = new ArrayList<TreeNode>();
        // Produces one node per department returned for the organisation. A null list gives an
        // empty result.
        List<SysDept> depts = sysDeptAPI.getSubSysDeptsByOrgId(orgId);
        if (depts != null) {
            for (SysDept sysDept : depts) {
                TreeNode node = new TreeNode();
                node.setId(sysDept.getId());
                node.setIconCls("icon-dept");
                Map<String, String> attributes = new HashMap<String, String>();
                attributes.put("nodeType", "dept");
                // For dept selection, the node is closed when the department has sub-departments.
                // For user selection, it is also closed when users are attached, so they can be
                // expanded below it. Any other selectType leaves the state unset.
                if ("dept".equals(selectType) || "dept_Comprehensive".equals(selectType)){
                    node = setDeptNodeState(node,sysDept.getId(),languageCode);
                }else if ("user".equals(selectType) || "user_Comprehensive".equals(selectType)){
                    String subDeptId = null;
                    if ("true".equals(RestClientConfig.getIsRemote("sysuser"))){
                        subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(sysDept.getId(), ",");
                    }else {
                        subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(sysDept.getId(), ",");
                    }
                    List<SysUser> userList = sysUserDeptPositionAPI.getSysUserListBySysDeptId(sysDept.getId(), false);
                    if ((subDeptId != null && subDeptId.length() > 0) || (userList != null && !userList.isEmpty()))
                    {
                        node.setState("closed");
                    }else{
                        node.setState("open");
                    }
                }
                // Text is set only when a translation in languageCode exists. Otherwise the node
                // has an id but no label.
                SysDeptTl tl = sysDeptAPI.getSysDeptTl(sysDept.getId(), languageCode);
                node.setAttributes(attributes);
                if (null != tl)
                {
                    node.setText(tl.getDeptName());
                }
                nodeList.add(node);
            }
        }
        return nodeList;
    }

    /**
     * Returns one page of roles. Example: pageNo 2 and pageSize 10 give end 19, so list rows 10 to
     * 19 are copied. With 15 rows, only rows 10 to 14 are returned and recordTotal is 15. pageNo
     * counts from 1, and both page values are parsed from their string form.
     */
    @Override
    public Map<String, Object> getSysRole(Map<String, Object> page,Map<String, String> parameter,String appId,String orgId, boolean isAdmin) throws DaoException
    {
        Map<String, Object> retMap = new HashMap<String, Object>();
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        int pageNo = Integer.valueOf(page.get("pageNo") + "");
        int pageSize = Integer.valueOf(page.get("pageSize") + "");
        int end = pageNo * pageSize - 1;
        // This changes the caller's map. Any application filter key is dropped, because the query
        // always scopes by appId itself, and VALID_FLAG is forced to 1 so only those roles are
        // listed.
        parameter.remove("filter-EQ-SYS_APPLICATION_ID");
        parameter.put("filter-EQ-VALID_FLAG","1");
        List<Map<String, Object>> roleQueryList = centralizedAuthorizationEasyUiQueryService.getAllRolesByCondition(parameter,appId,orgId, isAdmin);
        for (int first = (pageNo - 1) * pageSize; first <= end && first < roleQueryList.size(); ++first) {
            result.add(roleQueryList.get(first));
        }
        retMap.put("dataList", result);
        retMap.put("recordTotal", roleQueryList.size());
        return retMap;
    }

    /**
     * Sets the node to closed when deptId has any sub-department id and to open otherwise. A null
     * deptId falls back to the node's own id. The same node instance is returned.
     */
    public TreeNode setDeptNodeState(TreeNode node,String deptId,String languageCode)throws DaoException {
        if (deptId == null){
            deptId = node.getId();
        }
        String subDeptId = null;
        if ("true".equals(RestClientConfig.getIsRemote("sysuser"))){
            subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(deptId, ",");
        }else {
            subDeptId = sysDeptAPI.getAllSubSysDeptIdBySysDeptId(deptId, ",");
        }
        if (null != subDeptId && subDeptId.length() > 0) {
            node.setState("closed");
        } else{
            node.setState("open");
        }
        subDeptId=null;
        return node;
    }

    /**
     * Turns null into an empty string and any other value into its string form, so a missing
     * column yields "" rather than the text "null".
     */
    private String null2String(Object value) {
        String retVal = "";
        if (null == value) {
            return retVal;
        }
        return "" + value;
    }
    /**
     * Builds the subtree for orgId. It creates the org node, then one child per sub-organisation
     * by calling itself, then appends the department nodes of orgId. getOrgNode runs before root
     * is changed, so the top node's state follows the caller's root value. The map then gets
     * root="1" before recursing, so every nested organisation node is closed. The caller's map
     * still holds root="1" after the call returns.
     */
    @Override
    public TreeNode getOrgNodeBySysOrgId(String orgId,String languageCode,String selectType, Map<String, Object> parameter) throws DaoException {
        List<TreeNode> nodeList = new ArrayList<TreeNode>();
        TreeNode orgNode = getOrgNode(languageCode, orgId, parameter);
        List<SysOrg> orgs = sysOrgAPI.getSubSysOrgListBySysOrgId(orgId);

        if (orgs != null) {
            for (SysOrg sysOrg : orgs) {

                parameter.put("root", "1");
                if(sysOrg != null){
                    if(sysOrg.getId() != null){
                        nodeList.add(getOrgNodeBySysOrgId(sysOrg.getId(),languageCode,selectType, parameter));
                    }
                }
            }
        }
        List<TreeNode> depts = getSysDeptNodesByOrgId(languageCode, orgId, selectType, parameter);
        if (depts != null && depts.size()>0) {
            // Department nodes are placed after all sub-organisation nodes.
            nodeList.addAll(nodeList.size(), depts);
        }
        orgNode.setChildren(nodeList);
        return orgNode;
    }

    /**
     * Returns one page of groups as dataList together with recordTotal. With a non-empty filter
     * map, appId and orgId are written into the caller's map as filter_EQ_applicationId and
     * filter_EQ_orgIdentity, and the SQL does the filtering. With no filters, all groups under
     * orgId are read from the group API, and appId is not applied.
     */
    @Override
    public Map<String, Object> getSysGroup(Map<String, Object> page, Map<String,Object> parameter,
                                          String languageCode,String appId,String orgId) throws Exception
    {
        Map<String, Object> retMap = new HashMap<String, Object>();
        List<SysGroup> result =  new ArrayList<SysGroup>();
        int pageNo = Integer.valueOf(page.get("pageNo")+"");
        int pageSize = Integer.valueOf(page.get("pageSize")+"");
        // first is the zero-based index of the page's first row and end is the index of its last
        // row. Example: pageNo 3 and pageSize 5 give 10 and 14.
        int first = (pageNo-1)*pageSize;
        int end = pageNo*pageSize-1;
        int totalSize = 0;
        if(null != parameter && !parameter.isEmpty()){
            if(null != appId && !"".equals(appId)){
                parameter.put("filter_EQ_applicationId",appId);
            }
            if(null != orgId && !"".equals(orgId)){
                parameter.put("filter_EQ_orgIdentity",orgId);
            }
            // Translations are read in the requested language here.
            List<Map<String, Object>> sysGroupTls = centralizedAuthorizationEasyUiQueryService.getSysGroupTlListByCondition(parameter, languageCode);
            if(null != sysGroupTls && !sysGroupTls.isEmpty()){
                for(;first<=end && first < sysGroupTls.size();first++){
                    SysGroup record = new SysGroup();
                    record.setId(sysGroupTls.get(first).get("id")+"");
                    // Name and description go through null2String, so missing columns become empty
                    // strings.
                    record.setGroupName(this.null2String(sysGroupTls.get(first).get("group_name")));
                    record.setGroupDesc(this.null2String(sysGroupTls.get(first).get("group_desc")));
                    result.add(record);
                }
                totalSize = sysGroupTls.size();
            }
        }else{
            List<SysGroup> sysGroups = null;
            sysGroups = sysGroupAPI.getSubSysGroupListBySysOrgId(orgId);
            // Null entries on the page are skipped but still counted in recordTotal, so such a
            // page can hold fewer than pageSize rows.
            if(sysGroups != null && !sysGroups.isEmpty()){
                for(; first<=end && first< sysGroups.size();first++){
                    if(sysGroups.get(first) != null) {
                        SysGroupTl tl = sysGroupAPI.getSysGroupTl(sysGroups.get(first).getId(), languageCode);
                        if(tl!= null){
                            // The translation overwrites name and description on the objects
                            // returned by the API. Without a translation, their own values remain.
                            sysGroups.get(first).setGroupName(tl.getGroupName());
                            sysGroups.get(first).setGroupDesc(tl.getGroupDesc());
                        }
                        result.add(sysGroups.get(first));
                    }
                }
                totalSize = sysGroups.size();
            }
        }
        retMap.put("dataList", result);
        retMap.put("recordTotal", totalSize);
        return retMap;
    }

    /**
     * Uses the same paging and the same split between filtered and unfiltered paths as
     * getSysGroup. On the filtered path, orgId is passed separately and the SQL always applies it.
     * On the unfiltered path, positions come from the position API for orgId.
     */
    @Override
    public Map<String, Object> getSysPosition(Map<String, Object> page, Map<String, Object> parameter,String languageCode,String orgId) throws Exception
    {
        Map<String, Object> retMap = new HashMap<String, Object>();
        List<SysPosition> result = new ArrayList<SysPosition>();
        int pageNo = Integer.valueOf(page.get("pageNo")+"");
        int pageSize = Integer.valueOf(page.get("pageSize")+"");
        int first = (pageNo-1)*pageSize;
        int end = pageNo*pageSize-1;
        int totalSize = 0;
        if(null != parameter && !parameter.isEmpty()){
            List<Map<String, Object>> sysPositionTls = centralizedAuthorizationEasyUiQueryService.getSysPositionTlListByCondition(parameter, languageCode,orgId);
            if(sysPositionTls != null && !sysPositionTls.isEmpty()){
                for(;first<=end && first < sysPositionTls.size(); first++){
                    SysPosition currRecord = new SysPosition();
                    currRecord.setId(sysPositionTls.get(first).get("id")+"");
                    currRecord.setPositionName(this.null2String(sysPositionTls.get(first).get("position_name"))+ "");
                    currRecord.setPositionDesc(this.null2String(sysPositionTls.get(first).get("position_desc"))+"");
                    result.add(currRecord);
                }
                totalSize = sysPositionTls.size();
            }
        }else{
            // Each row on the current page gets its translated name and description when a translation
            // exists.
            List<SysPosition> sysPositions = sysPositionAPI.getAllSysPositionListByOrgId(orgId);
            if(sysPositions != null && !sysPositions.isEmpty()){
                for(;first<=end && first< sysPositions.size();first++){
                    if(sysPositions.get(first) != null) {
                        SysPosition record = new SysPosition();
                        // A new SysPosition is filled from the API record by
                        // PojoUtil.copyProperties before the translation is applied to it.
                        PojoUtil.copyProperties(record, sysPositions.get(first));
                        SysPositionTl sysPositiontl = sysPositionAPI.getSysPositionTl(sysPositions.get(first).getId(), languageCode);
                        if (sysPositiontl != null) {
                            record.setPositionName(sysPositiontl.getPositionName());
                            record.setPositionDesc(sysPositiontl.getPositionDesc());
                        }
                        result.add(record);
                    }
                }
                // Like the group list, this count includes null entries that were skipped on the
                // page.
                totalSize = sysPositions.size();
            }
        }
        retMap.put("dataList", result);
        retMap.put("recordTotal", totalSize);
        return retMap;
    }



}
