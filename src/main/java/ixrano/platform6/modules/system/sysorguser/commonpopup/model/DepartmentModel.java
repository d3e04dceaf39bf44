package ixrano.platform6.modules.system.sysorguser.commonpopup.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A department node of the organisation tree: its sub-departments and the users in it.
 */
public class DepartmentModel extends EntityModel {

    private static final long serialVersionUID = 1L;

    private List<DepartmentModel> deptList = new ArrayList<DepartmentModel>();

    private List<UserModel> userList = new ArrayList<UserModel>();

    /**
     * Children in a fixed order: sub-departments, then users. A new list on each call; the setters
     * accept null, hence the checks.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public List getChildren() {
        List<EntityModel> entityList = new ArrayList<EntityModel>();
        if (deptList != null) {
            entityList.addAll(deptList);
        }
        if (userList != null) {
            entityList.addAll(userList);
        }
        return entityList;
    }

    public List<DepartmentModel> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DepartmentModel> deptList) {
        this.deptList = deptList;
    }

    public List<UserModel> getUserList() {
        return userList;
    }

    public void setUserList(List<UserModel> userList) {
        this.userList = userList;
    }
}
