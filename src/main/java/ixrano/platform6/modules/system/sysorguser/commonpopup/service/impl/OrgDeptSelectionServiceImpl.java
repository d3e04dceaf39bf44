/*
 * Builds nested TreeNode hierarchies for org and department pickers by recursing through the org,
 * department and user-position APIs. A public entry point resolves the starting id, defaulting to
 * ORG_ROOT, and a private recursive method walks the children depth-first, making API calls for
 * each node. Nodes are created by three small factories that set an icon class and a type
 * attribute. Names are looked up in the fixed language field, and every node that gains children
 * is marked closed, with only the returned root reopened.
 */
package ixrano.platform6.modules.system.sysorguser.commonpopup.service.impl;

import ixrano.platform6.api.commonpopup.dto.TreeNode;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.api.sysuser.dto.SysUser;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgDeptSelectionServiceImpl {


	@Autowired
	private SysDeptAPI sysDeptAPI;

	@Autowired
	private SysOrgAPI sysOrgAPI;

	@Autowired
	private SysUserDeptPositionAPI sysUserDeptPositionAPI;

	/**
	 * Every name lookup uses this fixed language; nothing in this class changes it.
	 */
	private String language="zh_CN";

    /**
     * 递归实现获取所有的单位结构树
     *
     * @param id
     * @return
     */
	public TreeNode getAllOrgWithCache(String id) {

        // Null or empty ids fall back to ORG_ROOT, and an id with no org record yields null.
        if (id == null || "".equals(id)) id = "ORG_ROOT";
        SysOrg org = this.sysOrgAPI.getSysOrgBySysOrgId(id);

        TreeNode node = null;

        if (org != null) {
            node = getOrgRound(id);
            // The root is set open after recursion, overriding the closed state given to any node
            // with children.
            if (node != null) node.setState("open");
        }
        else return null;

        return node;
    }

    /**
     * 递归本单位列表
     *
     * @param id 单位ID
     * @return
     */
    private TreeNode getOrgRound(String id) {
        TreeNode node = null;
        // With no translation record for the language, no node is built and the org's children are
        // not visited.
        SysOrgTl orgTl = this.sysOrgAPI.getSysOrgTl(id, language);
        if (orgTl != null) {
            node = getOrgNode(id, orgTl.getOrgName());
            // 增加递归过程
            List<SysOrg> orgs = this.sysOrgAPI.getSubSysOrgListBySysOrgId(id);
            for (SysOrg org_children : orgs) {
                node.addChildren(getOrgRound(org_children.getId()));
            }
        }
        // Nodes that gained children are marked closed so they show collapsed; leaves are left
        // unchanged.
        if (node != null && node.hasChildren()) {
            node.setState("closed");
        }
        return node;
    }

    /**
     * 递归获取所有的 "部门-用户" 树结构
     *
     * @param id     单位 ID
     *             部门 ID
     * @param isUser: true-含有用户 false-不含用户
     * @return
     */
	public TreeNode getAllOrgDeptUserWithCache(String id, Boolean isUser) {

        if (id == null || "".equals(id)) id = "ORG_ROOT";

        // Both lookups run, and the org check comes first, so an id that resolves to an org is
        // treated as an org even if a department also resolves.
        SysOrg org = this.sysOrgAPI.getSysOrgBySysOrgId(id);
        SysDept dept = this.sysDeptAPI.getSysDeptBySysDeptId(id);

        TreeNode node = null;

        if (org != null) {
            // 初始化为单位对象
            node = getOrgDeptRound(id, true, isUser);
        } else if (dept != null) {
            // 初始化为部门对象
            node = getOrgDeptRound(id, false, isUser);
        } else return null;
        if (node != null) node.setState("open");
        return node;
    }

    /**
     * 递归"部门-用户" 树结构
     *
     * @param id     单位 ID 或 部门 ID
     * @param isOrg  true--单位  false--部门
     * @param isUser true--包含用户 false--不包含用户
     * @return
     */
    private TreeNode getOrgDeptRound(String id, Boolean isOrg, Boolean isUser) {
        TreeNode node = null;
        // Under an org, sub-orgs are added before its top-level departments; under a department,
        // sub-departments come before users.
        if (isOrg) {
            // 单位对象
            SysOrgTl orgTl = this.sysOrgAPI.getSysOrgTl(id, language);
            if (orgTl != null) {
                node = getOrgNode(id, orgTl.getOrgName());
                // 递归单位
                List<SysOrg> orgs = this.sysOrgAPI.getSubSysOrgListBySysOrgId(id);
                List<SysDept> depts = this.sysDeptAPI.getSubSysDeptsByOrgId(id);

                for (SysOrg org_children : orgs) {
                    node.addChildren(getOrgDeptRound(org_children.getId(), true, isUser));
                }
                // 递归部门
                for (SysDept dept_children : depts) {
                    node.addChildren(getOrgDeptRound(dept_children.getId(), false, isUser));
                }
            }
        } else {
            // 部门对象
            SysDeptTl deptTl = this.sysDeptAPI.getSysDeptTl(id, language);
            if (deptTl != null) {
                node = getDeptNode(id, deptTl.getDeptName());
                // 递归部门
                List<SysDept> depts = this.sysDeptAPI.getSubSysDeptListBySysDeptId(id);
                for (SysDept dept_children : depts) {
                    node.addChildren(getOrgDeptRound(dept_children.getId(), false, isUser));
                }
                // 递归用户
                if (isUser) {
                    // Users are attached only when isUser is true, so each department lists its
                    // direct members after its child departments.
                    List<SysUser> users = this.sysUserDeptPositionAPI.getSysUserListBySysDeptId(id, false);
                    for (SysUser user_children : users) {
                        node.addChildren(getUserNode(user_children.getId(), user_children.getName()));
                    }
                }
            }
        }
        if (node != null && node.hasChildren()) {
            node.setState("closed");
        }
        return node;
    }

    /**
     * 构造一个单位节点
     *
     * @param id
     * @param text
     * @return
     */
    private TreeNode getOrgNode(String id, String text) {
        // Each factory sets an icon and a type attribute whose values match the selector constants
        // 'org', 'dept' and 'user'.
        TreeNode node = new TreeNode(id, text);
        node.setIconCls("icon-org");
        node.addAttribute("type", "org");
        return node;
    }

    /**
     * 构造一个部门节点
     *
     * @param id
     * @param text
     * @return
     */
    private TreeNode getDeptNode(String id, String text) {
        TreeNode node = new TreeNode(id, text);
        node.setIconCls("icon-dept");
        node.addAttribute("type", "dept");
        return node;
    }

    /**
     * 构造一个用户节点
     * @param id
     * @param text
     * @return
     */
    private TreeNode getUserNode(String id, String text) {
        TreeNode node = new TreeNode(id, text);
        node.setIconCls("icon-user");
        node.addAttribute("type", "user");
        return node;
    }
}
