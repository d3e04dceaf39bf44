/*
 * Builds menu tree nodes for a permission tree, either one level at a time under a given parent or
 * from a name search. The lazy path asks SysMenuAPI for a parent's direct children and labels each
 * one with its translated name. The search path queries sys_menu joined with sys_menu_tl directly.
 * For each match it walks up the parent chain through listParentMemu, so every hit arrives with
 * its ancestors. findNode stops any menu id from being added twice to the shared result list.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.service.impl;

import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.api.sysmenu.dto.SysMenu;
import ixrano.platform6.api.sysmenu.dto.SysMenuTl;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.ISysPermissionTreeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SysPermissionTreeServiceImpl  implements ISysPermissionTreeService{
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private SysMenuAPI sysMenuAPI;
    @Override
    public List<TreeNode> getMemuTreeeByNoParameter( String parentId, String appId,String languageCode,String orgIdentity) throws DaoException {
        String memuParentID=parentId;
        List<SysMenu> menuList = this.sysMenuAPI.getSubSysMenus(memuParentID,appId,orgIdentity);
        List<TreeNode> memuList = new ArrayList<>();
        for (SysMenu memuRow : menuList) {
            String id = memuRow.getId();
            SysMenuTl menuTl=sysMenuAPI.getSysMenusTlById(id,languageCode);
            String name = null;
            // With no translation row for the language, the label falls back to the menu code plus
            // "_c", e.g. code "sys" becomes "sys_c".
            if(menuTl == null){
                name = memuRow.getCode() + "_c";
            }else{
                name = menuTl.getName();
            }
            String _parentId = memuRow.getParentId();//父结点id
            TreeNode memuNode = new TreeNode();
            memuNode.setId(id);
            memuNode.setState("closed");
            memuNode.setText(name);
            memuNode.set_parentId(_parentId);
            memuNode.setIconCls("icon-dept");
            memuList.add(memuNode);
        }
        return memuList;

    }
    @Override
    public List<TreeNode> getMemuTreeBySearch(String treeName,String languageCode) throws DaoException {
        // StringUtils.split treats each of the characters '_' and '&' as a separator and merges
        // adjacent ones, so "dept__&&__app1" yields ["dept", "app1"]: element 0 is the text to
        // match and element 1 the application id.
        String[] data= StringUtils.split(treeName,"__&&__");
        String testsql="select m.id, m.parent_id,ml.name from sys_menu m ,sys_menu_tl ml where m.id=ml.sys_menu_id and ml.sys_language_code=? and m.SYS_APPLICATION_ID = ? and m.status='1' and "
                + " ml.name like ? order by order_by asc";
        List<TreeNode> memuList = new ArrayList<>();
        List<Map<String, Object>> templist = jdbcTemplate.queryForList(testsql,new Object[]{languageCode,data[1],"%"+data[0]+"%"});
        for (Map<String, Object> memuRow : templist) {
            String id = (String)memuRow.get("ID");
            String name = (String)memuRow.get("NAME");
            String parent = (String)memuRow.get("PARENT_ID");
            String highlighted = "<a style='color:#fff;font-weight:normal;background:#3399ff;padding:0 4px;'>"+name+"</a>";
            // A match may already be in the list as an ancestor of an earlier match; then only its
            // label is switched to the highlighted markup.
            TreeNode existing = findNode(memuList, id);
            if (existing != null) {
                existing.setText(highlighted);
                continue;
            }
            // Ancestors are appended before the match itself, so parents always precede their
            // children in the returned list.
            listParentMemu(parent, memuList, languageCode);
                TreeNode memuChildNode = new TreeNode();
                memuChildNode.setId(id);
                memuChildNode.setState("closed");
            memuChildNode.setText(highlighted);
                memuChildNode.setIconCls("icon-dept");
            memuChildNode.setAttributes("");
                memuChildNode.set_parentId(parent);//父结点id
                memuList.add(memuChildNode);
            }
        return memuList;
    }
    /**
     * Adds the menu with the given id and then recurses on its own parent, climbing until no menu
     * row exists for the id. Unlike the search query, it does not filter by application or status.
     */
    private void listParentMemu(String parentId,List<TreeNode> memuList,String code)
    {
        String testsql="select m.id ,m.parent_id,ml.name from sys_menu m ,sys_menu_tl ml where m.id=ml.sys_menu_id and ml.sys_language_code=? and "
                + "m.id = ? order by order_by asc";
        List<Map<String, Object>> templist = jdbcTemplate.queryForList(testsql,new Object[]{code,parentId});
        if (templist != null && templist.size() > 0) {
            Map<String, Object> map = templist.get(0);
            String id = (String)map.get("ID");
            // Stops the climb at the first ancestor already present. For example, after match A
            // under P under R has added P and R, match B under P adds nothing here.
            if (findNode(memuList, id) != null) {
                return;
            }
            String name = (String)map.get("NAME");
            String parent = (String)map.get("PARENT_ID");
            TreeNode memuChildNode = new TreeNode();
            memuChildNode.setId(id);
            memuChildNode.setState("closed");
            memuChildNode.setText(name);
            memuChildNode.setIconCls("icon-dept");
            memuChildNode.setAttributes("");
            memuChildNode.set_parentId(parent);//父结点id
            memuList.add(memuChildNode);
            listParentMemu(parent,memuList, code);
        }
    }

    /**
     * Linear scan by id; a null id never matches, so the method returns null for it.
     */
    private TreeNode findNode(List<TreeNode> memuList, String id) {
        for (TreeNode node : memuList) {
            if (id != null && id.equals(node.getId())) {
                return node;
            }
        }
        return null;
    }
}
