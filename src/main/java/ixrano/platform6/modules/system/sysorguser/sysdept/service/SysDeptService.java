/*
 * Declares the department service: create, read, update and delete of SysDept by entity or id,
 * paged and condition-based lookups, tree building from a parent id and a level, text search that
 * returns matching departments together with their parents, path maintenance, and insert or update
 * through the SysDeptVo transfer type keyed by a language code. Many queries take a parameter map,
 * a role type and a user id alongside their main key. Several methods declare Exception, so
 * callers must handle checked failures.
 */
package ixrano.platform6.modules.system.sysorguser.sysdept.service;

import ixrano.platform6.api.sysuser.dto.SysDeptVo;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.dao.Paging;
import ixrano.platform6.core.jdbc.Page;
import ixrano.platform6.modules.system.sysorguser.sysdept.domain.SysDept;

import java.util.List;
import java.util.Map;

public interface SysDeptService {
    SysDept getSysDeptById(String id);
    void insertSysDept(SysDept sysDept);
    void updateSysDept(SysDept sysDept);
    void deleteSysDept(SysDept sysDept);
    /**
     * Removes by key alone, while deleteSysDept above takes the entity itself.
     */
    void deleteSysDeptById(String id);
    public List<SysDept> getAllList();
    public List<SysDept> getSysDeptByResourceIdFromAccesscontrol(String resourceId,String temp);
    public List<Map<String,Object>> getSysDeptByCondition(Map<String,String> condition,Map<String, Object> parameter);
    /**
     * 查询部门信息跟
     * @param page
     * @return
     */
    Paging<SysDept> getPageList(Paging<SysDept> page,
            Map<String, Object> parameter);
    
    /**
     * 设置部门有效
     * @param params
     * @throws Exception
     */
    public void setValidFlag(Map<String, String> params) throws Exception;
    /**
     * 得到parentdeptid下面的子部门列表
     * @param parentDeptId
     * @return
     */
    public List<Map<String, Object>> getSysDeptsByParentId(String parentDeptId,Map<String, Object> parameter);
    /**
     * 是否存在子节点
     * @param deptId
     * @return
     */
    public String isHaveChildren(String deptId,Map<String, Object> parameter);
    
    /**
     * 递归查询部门列表
     * @param parentId
     * @param level
     * @return
     */
    public List<TreeNode> recurGetDeptById(String parentId, int level,boolean simple,String type, String userId,Map<String, Object> parameter);
    
    /**
     * 查询当前登录人所在的部门树(机构不为部门的管理员机构)
     * @return
     */
    List<TreeNode> recurGetAdminOrgDeptById(String parentId, int level, boolean needRole,boolean simple,String type,String userId,Map<String, Object> parameter)throws Exception;
    /**
     * 输入查询值，查询所有的部门及父部门，返回给页面，树要显示该部门
     * @param mapText 输入要查询的条件
     * @param isSimple 是否简单查询（简单查询的情况下，显示名称只显示部门名称）
     * @param type 角色类型
     * @return
     */
    List<Map<String, Object>> searchDeptByText(Map<String, Object> mapText,
            boolean isSimple,String type,String userId);
    /**
     * 输入查询值，查询所有的部门及父部门，返回给页面，树要显示该部门
     * @param text 输入要查询的字符串
     * @param onlyDept  默认为0，查询全部，否则只查询部门
     * @param type 角色类型
     * @return
     */
    List<Map<String, Object>> searchDeptByText(String text, boolean onlyDept,String type,String userId);
    /**
     * 递归更新ID子部门的path
     * @param id
     * @param path
     */
    public void recurUpdateDeptPath(String id, String path);
    /**
     * 通过部门path查询部门的父部门集
     * @param path
     * @return
     */
    public List<Map<String, Object>> getParentDeptListByPath(List<Map<String, Object>> deptList,String path);
    
    /**
     * 递归查询部门列表
     * @return
     */
    public List<Map<String, Object>> getParentOrgListById(List<String> deptids,String type, String userId,boolean isOpenAuthority);
    
    /**
     * Both this and getSysDeptsById return a loosely typed map rather than an entity, and both
     * take a user language id alongside the key.
     */
    public Map<String, Object> getSysOrgById(String orgId,String userLangId);
    
    public Map<String, Object> getSysDeptsById(String deptId,String userLangId);

    /**
     * Answers with a boolean for a department code and a user language id, and may throw a checked
     * exception.
     */
    public boolean checkDeptCodeValid(String deptcode,String userLangId)throws Exception;

    /**
     * Update and insert both take and return a SysDeptVo rather than the SysDept entity, and both
     * need a language code.
     */
    public SysDeptVo updateDeptInfo(SysDeptVo sysDeptVo, String languageCode)
            throws Exception;

    public SysDeptVo insertDeptInfo(SysDeptVo sysDeptVo, String languageCode)
            throws Exception;
    
    /**
     * The paged user lookups take the page number and page size as ints plus a filter map; only
     * the department variant also takes a system language id.
     */
    public Page<Map<String, Object>> getUserListPageOrgId(int pageNoInt, int pageSizeInt,Map<String, Object> filterMap,
			String orgId, String type, boolean isAuthority)throws Exception;
     
     public Page<Map<String, Object>> getUserListPageByDeptId(int pageNoInt, int pageSizeInt,Map<String, Object> filterMap,
			String deptId, String type, boolean isAuthority,String sysLangId)throws Exception;
     
     /**
      * Callers supply both the query text and its positional values, so the query must select
      * SysDept for the returned list type.
      */
     List<SysDept> findByObject(String hql,Object[] values);
     /**
      * 查询当前登录人所在的部门树(机构不为部门的管理员机构)
      * @return
      */
      List<TreeNode> recurGetAdminOrgDeptByIdRestForOrg(String parentId, int level, boolean needRole,boolean simple,String type,String userId,Map<String, Object> parameter)throws Exception;
      /**
       * The return type is void, so any result can only come back through the Page object passed
       * in.
       */
      public void getSysdeptByPages(Page<Map<String, Object>> page);
      /**
       * Returns plain maps for a search string and a user language id, not SysDept entities.
       */
      List<Map<String, Object>> searchSysDeptIds(String searchText,String userLangId);

    /**
     * Takes a source id, a target id and the acting user id, and declares no checked exception.
     */
    void doMoveSysDeptIds(String id,String targetId,String userId);
}
