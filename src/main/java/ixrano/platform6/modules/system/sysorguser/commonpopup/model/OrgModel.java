/*
 * Organization node in the popup entity tree that holds six typed child lists: sub-organizations,
 * departments, positions, roles, groups and relations. Each list starts empty. Getters return the
 * live lists, and setters replace them by reference. getChildren merges them into one flat list
 * for callers that need every child regardless of type.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

import java.util.ArrayList;
import java.util.List;

public class OrgModel extends EntityModel{
    /**
     * Initialised empty so getters and getChildren work without any setter call; a null is
     * possible only if a setter is passed one.
     */
    private List<OrgModel> orgList = new ArrayList<OrgModel>();
    private List<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
    private List<PositionModel> positionList = new ArrayList<PositionModel>();
    private List<RoleModel> roleList = new ArrayList<RoleModel>();
    private List<GroupModel> groupList = new ArrayList<GroupModel>();
    private List<RelationModel> relationList = new ArrayList<RelationModel>();

    /**
     * A new list is built on every call in fixed order: orgs, departments, positions, roles,
     * groups, relations. With one org and two departments, the result is [org, dept1, dept2].
     * Lists set to null are skipped. Changing the returned list leaves the fields untouched, but
     * the elements are shared.
     */
    public List getChildren(){
        List<EntityModel> entityList = new ArrayList<EntityModel>();
        if(orgList!=null)entityList.addAll(orgList);
        if(deptList!=null)entityList.addAll(deptList);
        if(positionList!=null)entityList.addAll(positionList);
        if(roleList!=null)entityList.addAll(roleList);
        if(groupList!=null)entityList.addAll(groupList);
        if(relationList!=null)entityList.addAll(relationList);
        return entityList;
    }

    public List<OrgModel> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<OrgModel> orgList) {
        this.orgList = orgList;
    }

    public List<DepartmentModel> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DepartmentModel> deptList) {
        this.deptList = deptList;
    }

    public List<PositionModel> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<PositionModel> positionList) {
        this.positionList = positionList;
    }

    public List<RoleModel> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleModel> roleList) {
        this.roleList = roleList;
    }

    public List<GroupModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupModel> groupList) {
        this.groupList = groupList;
    }

    public List<RelationModel> getRelationList() {
        return relationList;
    }

    public void setRelationList(List<RelationModel> relationList) {
        this.relationList = relationList;
    }
}
