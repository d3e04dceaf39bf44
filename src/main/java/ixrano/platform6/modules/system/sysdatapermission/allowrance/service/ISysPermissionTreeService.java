/*
 * Contract for building TreeNode menu trees in a given language, either the full tree for a user,
 * department and personal group, or only the nodes matching a search text.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.service;

import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.exception.DaoException;

import java.util.List;

public interface ISysPermissionTreeService {
    /**
     * 获取该单位部门诶拥有的菜单全树
     */
    List<TreeNode> getMemuTreeeByNoParameter(String userId, String deptId, String languageCode, String pslGrp) throws DaoException;
    /**
     * 获取按查询条件节点都找到
     */
    List<TreeNode> getMemuTreeBySearch(String searchVale, String languageCode) throws DaoException;

}
