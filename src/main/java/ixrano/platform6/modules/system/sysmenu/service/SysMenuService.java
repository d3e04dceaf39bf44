/*
 * Declares the menu service operations: saving, reading and deleting menus, building menu trees
 * and home-page markup for a user, translations and personal menus. The constants are string codes
 * compared against stored menu fields.
 */
package ixrano.platform6.modules.system.sysmenu.service;

import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.sysmenu.dto.SysMenuVo;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.modules.system.shiroSecurity.domain.SecurityUser;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 功能说明：菜单管理SERVICE类
 */
public interface SysMenuService {
    /**
     * Status codes as strings, so compare with equals, not against numbers.
     */
    String MENU_USED = "1";   //启用
    String MENU_UNUSED = "0"; //禁用

    /**
     * Menu type codes; PORTALPAGE_HAVING and PORTALPAGE_UNHAVING reuse the values "1" and "0" but
     * are separate constants, so use the one that matches the field being tested.
     */
    String MENU_TYPE_PORTALPAGE = "2";
    String MENU_TYPE_COMMON = "1";
    String PORTALPAGE_HAVING = "1";
    String PORTALPAGE_UNHAVING = "0";

    /**
     * @param menu 菜单信息
     * @throws ixrano.platform6.core.exception.DaoException
     */
    void updateSysMenu(final SysMenu menu,String orgIdentity) throws DaoException;

    /**
     * Insert and update both take an orgIdentity beside the menu, so callers must pass the
     * organization scope explicitly.
     */
    void insertSysMenu(final SysMenu menu,String orgIdentity ) throws DaoException;

    void deleteSysMenuById(final String id)  throws DaoException;

    @Deprecated
    List<SysMenu>  getAllSysMenus(final String orgIdentity) throws DaoException;

    SysMenu getSysMenuById(final String id);

    List<SysMenu>  getNodesByParentId(final String parentId);

    Object checkPropertyValid(String propertyName, String value, String id,String orgIdentity);

    /**
     * Takes the shiroSecurity domain SecurityUser, while the methods below take the api session
     * dto type of the same simple name; the fully qualified names keep them apart.
     */
    String getIndexElement(String sysApplicationId,SecurityUser securityUser, String orgIdentity) throws Exception;

    List<SysMenuVo> getAllSysMenu4SecurityUser(final ixrano.platform6.api.session.dto.SecurityUser securityUser, boolean queryAll,final String sysApplicationId,String orgIdentity);

    String getIndexElementVlign(String sysApplicationId,ixrano.platform6.api.session.dto.SecurityUser securityUser, String orgIdentity) throws Exception;

    List<SysMenuVo> getSysMenuAndMenuTl(Collection<SysMenuVo> sysMenuVoCollection, String locale);

    List<String> getAllocationPortalMenuIds(ixrano.platform6.api.session.dto.SecurityUser user);

    /**
     * Declared to throw a checked Exception, so callers must handle it even for plain truncation.
     */
    String getSubStringForMenu(String menuName, int maxLength) throws Exception;

    String getQuickSearch(final Locale locale,String keyword);

    @Deprecated
    Map<String,SysMenuTl> getSysMenuTlCollectionByMenuCode(final String menuCode, final String orgIdentity);

    /**
     * Builds one tree level under parentId; level and locale shape the returned nodes.
     */
    List<TreeNode> getSysMenuByParentId(int level, String parentId, String sysApplicationId,String orgIdentity,String locale) throws DaoException;

    /**
     * Returns nothing: matching nodes are written into the caller's nodeMap, so pass a mutable
     * map.
     */
    void getSearchTreeNode(String query, String sysApplicationId,String orgIdentity,String locale,Map<String, TreeNode> nodeMap) throws DaoException;

    Map<String,Object> getMenuById(String id,String sysApplicationId,String locale) throws DaoException;

	List<Map<String,Object>> recurgetSysMenuInfoByParentId(String parentId, String sysApplicationId, String orgIdentity, int level, String contextPath, String locale);

    List<SysAccesscontrol> getMenusAccesscontrol(String roleId,String userIds);

    List<SysMenuVo> getSysMenuList(Map<String, Object> requestParams, boolean isHomePage) throws Exception;

    String getIndexElementRibbon(String sysApplicationId)  throws Exception;

    StringBuffer doSavePersonalMenu(List<Map<String, Object>> dataGrid, String userId);

    String getPersonalMenu(final Map<String, Object> requestParams) throws Exception;

    List<SysMenu> getAllSysMenusNotInPermisson();

    /**
     * ids is a raw Set, so its element type is not checked at compile time.
     */
    List<SysMenuVo> getAllSubObjectInPermisson(String parentId, String isEnableCode, String sysApplicationId,String locale,boolean inTree,Set ids);

    /**
     * 序列号校验
     * @param application 应用名
     * @param userId 用户Id
     * @param name 域名
     * @return
     */
    public  int checkSysmeueCode(String application, String userId, String name);

    /**
     * 重新加载首页菜单缓存
     */
    void reloadHomePageMenuCache();

    boolean checkSysMenuUrl(String url);

    String getSysMenuIdByCode(String code, String sysApplicationIds);

    /**
     * Supplies the URL list counted by MenuCountChecker, where null or empty entries are skipped
     * and duplicates count once.
     */
    List<String> getAllMenuUrl();
}
