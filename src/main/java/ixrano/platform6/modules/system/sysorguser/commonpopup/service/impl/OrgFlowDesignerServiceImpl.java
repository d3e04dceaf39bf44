/*
 * Builds the picker's id/name trees by walking the platform's organization, department, user,
 * group, role and position APIs, mapping each record to a lightweight model. Tree methods recurse
 * with one sub-list call per node, plus a localized name lookup per child. Every localized lookup
 * uses the shared language field. The name-filtered department search works differently: it runs
 * one joined SQL query through JdbcTemplate and groups the rows in memory. queryForList also runs
 * SQL directly through JdbcTemplate.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.service.impl;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.dao.DbUtils;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.DepartmentModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.GroupModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.OrgModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.PositionModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.RoleModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.model.UserModel;
import ixrano.platform6.modules.system.sysorguser.commonpopup.service.OrgFlowDesignerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 组织机构树接口实现
 */
@Service
public class OrgFlowDesignerServiceImpl implements OrgFlowDesignerService {

    @Autowired
    private SysOrgAPI sysOrgAPI;

    @Autowired
    private SysGroupAPI sysGroupAPI;

    @Autowired
    private SysDeptAPI sysDeptAPI;

    @Autowired
    private SysUserAPI sysUserAPI;

    @Autowired
    private SysRoleAPI sysRoleAPI;

    @Autowired
    private SysPositionAPI sysPositionAPI;

    @Autowired
    private SysUserDeptPositionAPI sysUserDeptPositionAPI;

    /**
     * Locale passed to every localized name lookup. It starts as zh_CN and nothing in this class
     * changes it.
     */
    private String language = "zh_CN";

    /**
     * Used only by the name-filtered user search and by queryForList.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 获得sysTemOrg树形结构的对象
     *
     * @return 树形结构
     */
    @Override
    public List<OrgModel> getAllOrgTree(String parentId) throws Exception {
        List<OrgModel> resultList = new ArrayList<>();
        // Children of parentId. An empty list ends the recursion, so leaf organizations get an
        // empty orgList.
        List<SysOrg> sysOrgs = this.sysOrgAPI.getSubSysOrgListBySysOrgId(parentId);

        for (SysOrg sysOrg : sysOrgs) {
            OrgModel model = new OrgModel();
            // 给model的基本属性赋值
            model.setId(sysOrg.getId());
            SysOrgTl orgTl = this.sysOrgAPI.getSysOrgTl(sysOrg.getId(), this.language);
            // An organization with no translation for the language keeps a null name instead of
            // causing a failure.
            model.setName(orgTl != null ? orgTl.getOrgName() : null);
            // 获取下级组织机构
            model.setOrgList(this.getAllOrgTree(sysOrg.getId()));
            resultList.add(model);
        }

        return resultList;
    }

    @Override
    public Map<String, Object> userLogin(String loginName, String password) throws Exception{
        // An unknown login name returns null before any password encoding happens.
        SysUser sysUser = this.sysUserAPI.getSysUserByLoginName(loginName);
        if(sysUser!=null){
            // The supplied password is encoded with the user's own security profile and compared
            // as a string to the stored value. The stored value must therefore have been produced
            // by the same encoding.
            if(sysUser.getLoginPassword().equals(SecurityUtil.encodePassword(new SecurityUser(sysUser), password))){
                Map<String, Object> map = new HashMap<>();
                // Only the user id is returned, and callers read it under the key "ID".
                map.put("ID", sysUser.getId());
                return map;
            }else{
                return null;
            }
        }else {
            return null;
        }
    }

    @Override
    public List<DepartmentModel> getDeptTreeByOrgId(String orgId) throws Exception{
        List<DepartmentModel> resultList = new ArrayList<>();
        // Only the organization's top-level departments are fetched here; deeper levels come from
        // getDeptTreeByDeptId.
        List<SysDept> sysDepts = this.sysDeptAPI.getSubSysDeptsByOrgId(orgId);
        for (SysDept sysDept : sysDepts) {
            DepartmentModel model = new DepartmentModel();
            // 给model的基本属性赋值
            model.setId(sysDept.getId());
            model.setName(this.sysDeptAPI.getSysDeptNameBySysDeptId(sysDept.getId(), this.language));
            // 获取下级部门
            model.setDeptList(this.getDeptTreeByDeptId(sysDept.getId()));
            resultList.add(model);
        }

        return resultList;
    }

    /**
     * Recursive helper with the same mapping as getDeptTreeByOrgId, but it finds children by
     * parent department id. It stops when a department has no sub-departments.
     */
    private List<DepartmentModel> getDeptTreeByDeptId(String deptId) throws Exception{
        List<DepartmentModel> resultList = new ArrayList<>();
        List<SysDept> sysDepts = this.sysDeptAPI.getSubSysDeptListBySysDeptId(deptId);
        for (SysDept sysDept : sysDepts) {
            DepartmentModel model = new DepartmentModel();
            // 给model的基本属性赋值
            model.setId(sysDept.getId());
            model.setName(this.sysDeptAPI.getSysDeptNameBySysDeptId(sysDept.getId(), this.language));
            // 获取下级部门
            model.setDeptList(this.getDeptTreeByDeptId(sysDept.getId()));
            resultList.add(model);
        }

        return resultList;
    }

    @Override
    public List<DepartmentModel> getDeptUserTreeByOrgIdAndUserName(String orgId, String userName) throws Exception{
        List<DepartmentModel> resultList = new ArrayList<>();


        StringBuffer sb = new StringBuffer();
        // Joins departments to users through SYS_USER_DEPT_POSITION, keeping only valid
        // departments and active users. A matching user assigned to two departments appears under
        // both.
        sb.append(" SELECT T.ID AS DID, S.ID, S.NAME FROM SYS_DEPT T, SYS_USER S, SYS_USER_DEPT_POSITION UDP ");
        sb.append(" WHERE T.ORG_ID = ? ");
        sb.append(" AND T.ID = UDP.DEPT_ID AND S.ID = UDP.USER_ID ");
        sb.append(" AND S.NAME like ? AND T.VALID_FLAG='1' AND S.STATUS='1' ");
        // This ORDER BY fixes the output order, because the LinkedHashMap below keeps departments
        // in the order their first row arrives.
        sb.append(" ORDER BY T.ORDER_BY, S.ORDER_BY ");
        // The name is wrapped in % so it matches anywhere in S.NAME. Both values are bound as
        // parameters rather than concatenated into the SQL.
        List<Map<String, Object>> queryList = this.jdbcTemplate.queryForList(sb.toString(), orgId, "%" + userName + "%");

        // deptMap holds one model per department id in first-seen order, and dept2UserMap collects
        // each department's users.
        Map<String, DepartmentModel> deptMap = new LinkedHashMap<>();
        Map<String, List<UserModel>> dept2UserMap = new HashMap<>();
        for(Map<String, Object> map : queryList) {
            String did = (String) map.get("DID");

            DepartmentModel departmentModel = new DepartmentModel();
            departmentModel.setId(did);
            // A name lookup runs for every row, not once per department. A later row for the same
            // department replaces the model, but LinkedHashMap keeps the key in its original
            // position.
            departmentModel.setName(this.sysDeptAPI.getSysDeptNameBySysDeptId(did, this.language));
            deptMap.put(did, departmentModel);

            UserModel userModel = new UserModel();
            userModel.setId((String) map.get("ID"));
            // User names are trimmed before being returned.
            userModel.setName(((String) map.get("NAME")).trim());
            // Groups users by department id. For example, rows (D1,U1), (D1,U2) and (D2,U3) give
            // D1:[U1,U2] and D2:[U3].
            List<UserModel> userModelList = dept2UserMap.get(did);
            if(userModelList == null) {
                userModelList = new ArrayList<UserModel>();
                userModelList.add(userModel);
                dept2UserMap.put(did, userModelList);
            }else {
                userModelList.add(userModel);
            }
        }

        if(deptMap!=null && !deptMap.isEmpty()) {
            Iterator<String> keys = deptMap.keySet().iterator();
            while(keys.hasNext()) {
                String key = keys.next();
                DepartmentModel departmentModel =  deptMap.get(key);
                // Attaches each department's users. Departments with no matching row never entered
                // deptMap, so they are left out.
                departmentModel.setUserList(dept2UserMap.get(key));
                resultList.add(departmentModel);
            }
        }


        return resultList;
    }

    @Override
    public List<DepartmentModel> getDeptUserTreeByOrgId(String orgId) throws Exception{
        List<DepartmentModel> resultList = new ArrayList<>();

        List<SysDept> subSysDepts = this.sysDeptAPI.getSubSysDeptsByOrgId(orgId);
        for(SysDept sysDept: subSysDepts){
            DepartmentModel departmentModel = new DepartmentModel();
            departmentModel.setId(sysDept.getId());
            departmentModel.setName(this.sysDeptAPI.getSysDeptNameBySysDeptId(sysDept.getId(), this.language));
            // Each department gets its own direct users here and its sub-departments on the next
            // step, each with their users, recursively.
            departmentModel.setUserList(this.getUserModelListByDeptId(sysDept.getId()));

            departmentModel.setDeptList(this.getDeptUserTreeByDeptId(sysDept.getId()));

            resultList.add(departmentModel);
        }
        return resultList;
    }

    /**
     * Recursive helper that mirrors getDeptUserTreeByOrgId below the top level. It stops when a
     * department has no sub-departments.
     */
    private List<DepartmentModel> getDeptUserTreeByDeptId(String sysDeptId) {
        List<DepartmentModel> resultList = new ArrayList<>();

        List<SysDept> subSysDepts = this.sysDeptAPI.getSubSysDeptListBySysDeptId(sysDeptId);
        for(SysDept sysDept: subSysDepts){
            DepartmentModel departmentModel = new DepartmentModel();
            departmentModel.setId(sysDept.getId());
            departmentModel.setName(this.sysDeptAPI.getSysDeptNameBySysDeptId(sysDept.getId(), this.language));
            departmentModel.setUserList(this.getUserModelListByDeptId(sysDept.getId()));

            departmentModel.setDeptList(this.getDeptUserTreeByDeptId(sysDept.getId()));

            resultList.add(departmentModel);
        }
        return resultList;
    }


    private List<UserModel> getUserModelListByDeptId(String sysDeptId) {
        List<UserModel> resultList = new ArrayList<>();

        // Passes false as the second argument. Only each user's id and name are kept.
        List<SysUser> sysUsers = this.sysUserDeptPositionAPI.getSysUserListBySysDeptId(sysDeptId, false);
        for(SysUser sysUser: sysUsers){
            UserModel userModel = new UserModel();
            userModel.setId(sysUser.getId());
            userModel.setName(sysUser.getName());

            resultList.add(userModel);
        }

        return resultList;
    }

    @Override
    public List<GroupModel> getSysTemGroupModelListByOrgId(String orgId) throws Exception{
        List<GroupModel> resultList = new ArrayList<>();

        List<SysGroup> sysGroups = this.sysGroupAPI.getSubSysGroupListBySysOrgId(orgId);
        for(SysGroup sysGroup : sysGroups){
            // Groups of any type other than "1" are skipped, so an organization with none yields
            // an empty list.
            if(sysGroup.getType().equals("1")){
                GroupModel groupModel = new GroupModel();
                groupModel.setId(sysGroup.getId());
                groupModel.setName(this.sysGroupAPI.getSysGroupNameBySysGroupId(sysGroup.getId(), this.language));

                resultList.add(groupModel);
            }
        }

        return resultList;
    }

    @Override
    public List<RoleModel> getRoleModelListByAppId(String appId) throws Exception{
        List<RoleModel> resultList = new ArrayList<>();

        // Roles are fetched for the application id exactly as given, and each name is read from
        // the record itself.
        List<SysRole> sysRoles = this.sysRoleAPI.getAllSysRolesByAppId(appId);
        for(SysRole sysRole: sysRoles){
            RoleModel roleModel = new RoleModel();
            roleModel.setId(sysRole.getId());
            roleModel.setName(sysRole.getRoleName());

            resultList.add(roleModel);
        }

        return resultList;
    }

    @Override
    public List<PositionModel> getPositionModelListByOrgId(String orgId) throws Exception{
        List<PositionModel> resultList = new ArrayList<>();

        // Each position's name then needs its own localized lookup, giving one call per position.
        List<SysPosition> sysPositions = this.sysPositionAPI.getAllSysPositionListByOrgId(orgId);
        for(SysPosition sysPosition: sysPositions){
            PositionModel positionModel = new PositionModel();
            positionModel.setId(sysPosition.getId());
            positionModel.setName(this.sysPositionAPI.getSysPositionNameBySysPositionId(sysPosition.getId(),this.language));

            resultList.add(positionModel);
        }

        return resultList;
    }

    @Override
    public List<Map<String, Object>> queryForList(StringBuffer sql) throws Exception {
        // Runs whatever SQL string DbUtils.checkSingleSelect returns for the given text, with no
        // bound parameters. Each row becomes a map keyed by column name.
        return this.jdbcTemplate.queryForList(DbUtils.checkSingleSelect(sql.toString()));
    }


}
