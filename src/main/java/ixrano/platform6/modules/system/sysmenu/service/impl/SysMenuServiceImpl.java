/*
 * Maintains system menu records and their per-language name rows, and builds the menu trees and
 * menu lists that the UI and the permission checks use. Create, update and delete calls run the
 * registered SysMenuEvent listeners before and after the write. Each write then goes through the
 * Spring bean's insertCache, updateCache or deleteCache methods, which carry the cache annotation.
 * Tree builders query SYS_MENU and SYS_MENU_TL by parent id and recurse, either depth-limited or
 * walking up from search hits. The user menu methods combine menus from the remote menu API, the
 * default-menu cache and Shiro permission strings. Profile values used for the quick search are
 * cached in a static map until reloadHomePageMenuCache clears it.
 */
package ixrano.platform6.modules.system.sysmenu.service.impl;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.api.sysmenu.dto.SysMenuVo;
import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysshirolog.context.ContextHolder;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.core.domain.BeanBase;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.locale.PlatformLocalesJSTL;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.redisCacheManager.BaseCacheService;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.service.ServiceBase;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysAccesscontrolEasyService;
import ixrano.platform6.modules.system.centralizedauthorization.service.SysResourceService;
import ixrano.platform6.modules.system.shiroSecurity.service.IShiroRoleAndPermissonService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.modules.system.sysmenu.dao.SysMenuDao;
import ixrano.platform6.modules.system.sysmenu.dao.SysMenuTlDao;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuEvent;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuService;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuTlService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 系统菜单实现类
 */
@Service
public class SysMenuServiceImpl extends ServiceBase implements SysMenuService,Comparator<Object>{
    /**
     * Flag value compared against upper-cased profile and parameter strings, so any casing of
     * "true" counts as on, for example "True" or "TRUE".
     */
    private static final String CONTROL_FLAG = "TRUE";

    private Logger log = LoggerFactory.getLogger(SysMenuServiceImpl.class);
    /**
     * 默认菜单资源集合
     */
    public static final String DEFAULT_MENU_RESOURCES_COLLECTION = "ixrano.menu.default";
    public static final String DEFAULT_MENU_LANGUAGECODE = "zh_CN";
    public static ConcurrentHashMap<String, List<SysMenu>> Sys_Menu_Cache = new ConcurrentHashMap<String, List<SysMenu>>();

    /**
     * All dependencies below are field-injected by Spring; those marked required=false may stay
     * null when no bean exists, so code reaching them relies on the deployment providing one.
     */
    @Autowired
    private SysResourceService resourceService;
    @Autowired
    private SysMenuDao sysMenuDao;
    @Autowired
    private SysMenuTlDao sysMenuTlDao;
    /**
     * Listeners called in list order around every insert, update and delete; each call site checks
     * the list for null before looping.
     */
    @Autowired
    private List<SysMenuEvent> sysMenuEvents;
    @Autowired
    private SysMenuTlService sysMenuTlService;
    @Autowired
    private IShiroRoleAndPermissonService shiroRoleAndPermissonService;
    @Autowired
    private SysRoleAPI sysRoleAPI;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private CommonHibernateDao2 hibernateDao;
    @Autowired
    private SysMenuAPI sysMenuAPI;
    @Autowired
    private SysUserAPI sysUserAPI;
    /**
     * Optional remote and lookup clients; getMenusAccesscontrol chooses between
     * sysAccesscontrolAPI and sysAccesscontrolEasyService by the remote flag, so only the one on
     * the chosen branch needs to exist.
     */
    @Autowired(required = false)
    private SysLookupAPI sysLookupAPI;
    @Autowired(required = false)
    private SysProfileAPI sysProfileAPI;
    @Autowired(required = false)
    private SysAccesscontrolAPI sysAccesscontrolAPI;
    @Autowired(required = false)
    private SysAccesscontrolEasyService sysAccesscontrolEasyService;
    /**
     * Prefix and suffix that wrap an icon URL into an inline img tag with a right margin.
     */
    public static final String imageBefore = "<img src='";
    public static final String imageAfter = "' border=0 align='top' style='margin-right:5px'>";

    /**
     * Static, so cached profile values are shared by every instance and request thread until
     * reloadHomePageMenuCache empties it.
     */
    private static final Map<String, String> VALUE_BYCODE = new ConcurrentHashMap<String, String>();


    /**
     * The cache key is the code together with the appId, and each value stays until
     * reloadHomePageMenuCache clears the map. ConcurrentHashMap rejects null
     * values, so a null result makes put throw; getQuickSearch catches that and falls back to
     * TRUE.
     */
    private String getProfileValueByCode(String code,String appId){
        String key = code + "_" + appId;
        String value = VALUE_BYCODE.get(key);
        if(value==null){
            value = sysProfileAPI.getProfileValueByCodeByAppId(code,appId);
            VALUE_BYCODE.put(key,value);
        }

        return value;
    }

    /**
     * Loads the entity attached to the current Hibernate session, so changes to the returned
     * object are tied to that session; isLog adds a select entry to the system log.
     */
    private SysMenu getSysMenuByIdForUpdate(String id,boolean isLog)
    {
        SysMenu sysMenu=null;
        try
        {
            // Session.get returns null rather than throwing when no row has this id, so callers
            // must handle a null menu.
            sysMenu= (SysMenu) this.hibernateDao.getSession().get(SysMenu.class, id);
            if(isLog){
                SysLogUtil.log(sysMenu,null, PlatformConstant.OpType.select,PlatformConstant.OpResult.success);
            }
            return sysMenu;
        }
        catch(Exception e)
        {
            // Any failure, including the logging call, is logged and rethrown as DaoException with
            // the original as cause.
            log.error(e.getMessage(), e);
            throw new DaoException(e.getMessage(), e);
        }
    }



    /**
     * Plain lookup without a select log entry; returns null for an unknown id.
     */
    @Override
    public SysMenu getSysMenuById(String id) {
        return this.getSysMenuByIdForUpdate(id,false);
    }

    /**
     * 更新菜单及其当前语言的国际化信息，并触发菜单事件
     * */
    @Override
    public void updateSysMenu(SysMenu sysMenu,String language) throws DaoException{
        // Before-listeners see the incoming object before any write, so they can still change
        // fields that update will copy.
        if (null != sysMenuEvents) {
            for (SysMenuEvent sysMenuEvent : sysMenuEvents) {
                sysMenuEvent.beforeUpdateSysMenu(sysMenu);
            }
        }
        // Writes the menu row first so the translation row below refers to a saved menu.
        this.update(sysMenu);

        SysMenuTl menuTl = new SysMenuTl();
        menuTl.setSysMenuId(sysMenu.getId());
        menuTl.setSysLanguageCode(language);
        menuTl.setName(sysMenu.getName());
        menuTl.setComments(sysMenu.getComments());
        menuTl.setLogAppId(sysMenu.returnLogAppId());
        // Only an empty tlId creates a new translation row with a fresh id; any other value, null
        // included, takes the update branch and reuses it as the row id.
        if("".equals(sysMenu.getTlId())){
            menuTl.setId(ComUtil.getId());
            sysMenuTlService.insertSysMenuTl(menuTl);
        }else{
            menuTl.setId(sysMenu.getTlId());
            sysMenuTlService.updateSysMenuTl(menuTl);
        }
        // After-listeners run only when both the menu and translation writes returned without
        // throwing.
        if (null != sysMenuEvents) {
            for (SysMenuEvent sysMenuEvent : sysMenuEvents) {
                sysMenuEvent.afterUpdateSysMenu(sysMenu);
            }
        }
    }

    /**
     * Merges the incoming values into the stored row instead of saving the incoming object
     * directly.
     */
    public void update(BeanBase bean) throws DaoException{
        SysMenu sysMenu = (SysMenu) bean;

        if (sysMenu == null) {
            throw new DaoException("对象转换为SysMenu对象为空！");
        }

        // The old row is read first so the log can compare old and new values and so the write
        // goes through a fully loaded entity.
        SysMenu objOld = getSysMenuById(sysMenu.getId());
        // Detaching the loaded copy keeps the session from tracking it, so the later explicit
        // update call is what writes it.
        hibernateDao.evict(objOld);
        // Logged before the copy, while objOld still holds the previous values.
        SysLogUtil.log(sysMenu,objOld, PlatformConstant.OpType.update,PlatformConstant.OpResult.success);
        // Copies the incoming fields onto the loaded entity; the boolean flag is passed through to
        // PojoUtil unchanged.
        PojoUtil.copyProperties(objOld, sysMenu, true);
        // Stamps the update system fields on the entity that will be written.
        PojoUtil.setSysProperties(objOld, PlatformConstant.OpType.update);
        ((SysMenuServiceImpl) SpringFactory.getBean(SysMenuServiceImpl.class))
                .updateCache(objOld);
    }

    @BaseCacheService(methodType = "update")
    public void updateCache(SysMenu sysMenu) {
        hibernateDao.update(sysMenu);
    }

    /**
     * Order: load, before-delete listeners, delete, after-delete listeners, then translation rows.
     * An unknown id gives a null menu; listeners receive null and delete then throws DaoException,
     * so the translation rows are left alone.
     */
    @Override
    public void deleteSysMenuById(String id) {
        SysMenu sysmenu=this.getSysMenuByIdForUpdate(id,false);
        if (null != sysMenuEvents) {
            for (SysMenuEvent sysMenuEvent : sysMenuEvents) {
                sysMenuEvent.beforeDeleteSysMenu(sysmenu);
            }
        }
        this.delete(sysmenu);
        if (null != sysMenuEvents) {
            for (SysMenuEvent sysMenuEvent : sysMenuEvents) {
                sysMenuEvent.afterDeleteSysMenu(sysmenu);
            }
        }

        // Translation rows are removed last, after listeners have seen the menu, so they can still
        // be read during the delete callbacks.
        sysMenuTlService.deleteSysMenuTlBySysMenuId(sysmenu.getId());
    }

    /**
     * Logs the delete first and then removes the row through the Spring bean, so the cache
     * annotation on deleteCache applies.
     */
    public void delete(BeanBase bean) throws DaoException{
        SysMenu sysMenu = (SysMenu) bean;

        if (sysMenu == null) {
            throw new DaoException("对象转换为SysMenu对象为空！");
        }
        SysLogUtil.log(sysMenu, null, PlatformConstant.OpType.delete,PlatformConstant.OpResult.success);
        ((SysMenuServiceImpl) SpringFactory.getBean(SysMenuServiceImpl.class))
                .deleteCache(sysMenu);
    }

    /**
     * Delete entry point wrapped by the cache aspect; the hibernate delete is its only action
     * here.
     */
    @BaseCacheService(methodType = "delete")
    public void deleteCache(SysMenu sysMenu) {
        hibernateDao.delete(sysMenu);
    }

    /**
     * The menu row and one translation row for the given language are written together; the menu
     * name and comments are copied into the translation row.
     */
    @Override
    public void insertSysMenu(SysMenu sysMenu,String language) throws DaoException{
        String id=null;
        // A caller-supplied non-empty id is kept; a null or empty id is replaced by ComUtil.getId
        // and written back onto the menu, so listeners and the translation row both see the final
        // id.
        if (sysMenu.getId() != null && !sysMenu.getId().equals("")) {
            id = sysMenu.getId();
        } else {
            id = ComUtil.getId();
            sysMenu.setId(id);
        }

        if (null != sysMenuEvents) {
            for (SysMenuEvent sysMenuEvent : sysMenuEvents) {
                sysMenuEvent.beforeSaveSysMenu(sysMenu);
            }
        }
        this.insert(sysMenu);
        if (null != sysMenuEvents) {
            for (SysMenuEvent sysMenuEvent : sysMenuEvents) {
                sysMenuEvent.afterSaveSysMenu(sysMenu);
            }
        }

        // The translation row always gets a new generated id; the language and text come from the
        // menu and the language parameter.
        SysMenuTl menuTl = new SysMenuTl();
        menuTl.setSysMenuId(id);
        menuTl.setId(ComUtil.getId());
        menuTl.setSysLanguageCode(language);
        menuTl.setName(sysMenu.getName());
        menuTl.setComments(sysMenu.getComments());
        menuTl.setLogAppId(sysMenu.returnLogAppId());
        sysMenuTlService.insertSysMenuTl(menuTl);
    }

    /**
     * Rejects null and delegates through the Spring bean so the save-type cache aspect on
     * insertCache applies.
     */
    public void insert(BeanBase bean) throws DaoException{
        SysMenu sysMenu = (SysMenu) bean;

        if (sysMenu == null) {
            throw new DaoException("对象转换为SysMenu对象为空！");
        }

        ((SysMenuServiceImpl) SpringFactory.getBean(SysMenuServiceImpl.class))
                .insertCache(sysMenu);
    }

    /**
     * System fields are stamped before save so the stored row and the log entry carry them.
     */
    @BaseCacheService(methodType = "save")
    public void insertCache(SysMenu sysMenu) {
        PojoUtil.setSysProperties(sysMenu, PlatformConstant.OpType.insert);
        hibernateDao.save(sysMenu);
        SysLogUtil.log(sysMenu,null,PlatformConstant.OpType.insert,PlatformConstant.OpResult.success);
    }

    /**
     * 用于树列表找子元素的递归方法[返回的是Easyui 树的结构]
     *
     * @param level
     *            起始级别
     * @param appId
     *            应用ID
     * @param language
     *            语言编码
     * @param pid
     *            父节点
     * @param orgId
     *            :当前机构标识
     **/
    @Override
    public List<TreeNode> getSysMenuByParentId(int level, String appId, String language, String pid, String orgId) {
        List<TreeNode> tree = new ArrayList<TreeNode>();
        // Depth budget: level 0 returns null instead of an empty list, which is what a node's
        // children become when recursion runs out.
        if (level == 0) {
            return null;
        }
        // Decremented before the children query, so level=2 loads this level plus one level below.
        // For a node with children at the top, level is 1 and state is "open"; one level down
        // level is 0, so nodes there with children get "closed" and children null.
        level--;
        // childcount comes from a correlated subquery per row; rows are ordered by ISMENU
        // descending, then ORDER_BY ascending.
        String menu = "select (select COUNT(1) FROM SYS_MENU t2 WHERE t2.PARENT_ID=t.id) childcount " +
                ",t.ID,t.STATUS,t.CODE,t.ISMENU FROM SYS_MENU t WHERE t.PARENT_ID =:pid and t.SYS_APPLICATION_ID=:appid and t.ORG_IDENTITY=:orgId order by t.ISMENU DESC,t.ORDER_BY ASC";
        Map<String, String> param = new HashMap<>(3);
        param.put("pid", pid);
        param.put("appid", appId);
        param.put("language", language);
        param.put("orgId", orgId);

        // The map also carries "language", which this query does not reference; the same map is
        // reused below for the name query.
        List<Map<String, Object>> menuList = this.jdbc.queryForMapJava(menu,
                param);
        for (Map<String, Object> map : menuList) {
            TreeNode node = new TreeNode();
            String id = map.get("id").toString();
            // Overwrites pid with the child id so the shared map binds the name query; pid in the
            // recursive call comes from the method argument, not from this map.
            param.put("pid", id);
            String menuTl = "select a.NAME FROM SYS_MENU_TL a WHERE a.SYS_MENU_ID=:pid and a.SYS_LANGUAGE_CODE=:language";
            List<Map<String, Object>> menuTL = this.jdbc
                    .queryForMapJava(menuTl, param);
            String name = null;
            // The name query runs once for the size check and again to read the first row's name.
            if (menuTL.size() > 0) {
                name = this.jdbc.queryForMapJava(menuTl, param).get(0)
                        .get("name").toString();
            } else {
                // A menu with no row for the language shows its code plus "_c", for example code
                // "SYS_USER" becomes "SYS_USER_c".
                name = map.get("code").toString() + "_c";
                logger.warn("没有语言数据");
            }
            node.set_parentId(pid);
            node.setId(id);
            node.setText(name);
            // childcount is parsed through its string form, so it works whatever numeric type the
            // driver returns.
            Integer count = Integer.valueOf(map.get("childcount").toString());
            HashMap<String, Object> attr = new HashMap<>(1);

            attr.put("count", count);
            attr.put("isMenu", map.get("ismenu").toString());
            // Compared with the raw column value; only a string "0" gets the resource icon.
            if ("0".equals(map.get("ismenu"))) {
                node.setIconCls("icon-menures");
            }
            attr.put("va", map.get("status").toString());
            node.setAttributes(attr);
            // Leaf nodes are always marked "open" so the tree shows no expand control for them.
            if (count > 0) {
                if (level > 0) {
                    node.setState("open");
                } else {
                    node.setState("closed");
                }
                node.setChildren(this.getSysMenuByParentId(level, appId,
                        language, id, orgId));
            } else {
                node.setState("open");
            }
            tree.add(node);
        }

        return tree;
    }

    /**
     * 根据语言编码获取有效菜单的国际化名称和描述
     *
     * @param listVo 菜单集合
     * @param currentLanguageCode 当前语言编码
     * @return 带国际化信息的有效菜单
     */
    @Override
    public List<SysMenuVo> getSysMenuAndMenuTl(Collection<SysMenuVo> listVo, String currentLanguageCode) {
        // The input VOs are changed in place; only those with a translation and status "1" are
        // copied into the returned list.
        List<SysMenuVo> nlistVo = new ArrayList<SysMenuVo>();
        if (listVo != null) {
            for (SysMenuVo sysMenuVo : listVo) {
                SysMenuTl sysMentTl = null;
                // A failed translation lookup is logged at debug and treated the same as a missing
                // translation, so one bad menu does not stop the rest.
                try {
                    sysMentTl = sysMenuAPI.getSysMenusTlById(sysMenuVo.getId(), currentLanguageCode,new TypeReference<SysMenuTl>() {});
                } catch (Exception e) {
                    log.debug(e.getMessage(), e);
                }
                if (sysMentTl != null && "1".equals(sysMenuVo.getStatus())) {
                    sysMenuVo.setName(sysMentTl.getName());
                    sysMenuVo.setComments(sysMentTl.getComments());
                    nlistVo.add(sysMenuVo);
                } else {
                    log.info("没有语言数据和无效的菜单" + sysMenuVo.getCode());
                }
            }

        }
        return nlistVo;
    }

    /**
     * Fills the caller's mapTree with every matched menu and the ancestors up to the root, keyed
     * by menu id; nothing is returned.
     */
    @Override
    public void getSearchTreeNode(String language, String appId, String searchText, String orgId, Map<String, TreeNode> mapTree) {

        // Searches translation rows by name in the given language; count is the number of children
        // of that menu within the app and org, used below to choose the open or closed state.
        String menuTL = "select (select count(1) from sys_menu t1 where t.sys_menu_id=t1.parent_id and t1.SYS_APPLICATION_ID =:appId and t1.ORG_IDENTITY=:orgId) count," +
                "t.name,t.id,sys_menu_id from sys_menu_tl t where t.Name like :name and t.sys_language_code =:language";

        // The dynamic SQL helper turns the "filter-LIKE-name" entry into the parameter map that
        // binds the LIKE on name; language, appId and orgId are then added to that map.
        Map<String, Object> queryParam = new HashMap<String, Object>(1);
        queryParam.put("filter-LIKE-name", searchText);
        Map<String, Object> paramBulid = jdbc.buildDynamicSql(menuTL, queryParam, "t");
        Map<String, Object> param = (Map<String, Object>) paramBulid.get("queryMap");
        param.put("language", language);
        param.put("appId", appId);
        param.put("orgId", orgId);
        List<Map<String, Object>> menuTlList = jdbc.queryForMapJavaWithParam(menuTL, param, null, null);
        List<TreeNode> treeList = new ArrayList<TreeNode>(menuTlList.size());
        String menu = "select t.ID,t.STATUS,t.PARENT_ID,t.ISMENU FROM SYS_MENU t WHERE t.id=:id AND t.SYS_APPLICATION_ID=:appId and t.ORG_IDENTITY=:orgId";
        Map<String, String> menuParam = new HashMap<String, String>(1);
        String id = null;
        // A translation row whose menu is not in this app and org yields no node and only a
        // warning.
        for (Map<String, Object> map : menuTlList) {
            TreeNode node = new TreeNode();
            menuParam.put("id", map.get("sysMenuId").toString());
            menuParam.put("appId", appId);
            menuParam.put("orgId", orgId);
            List<Map<String, Object>> menuList = this.jdbc.queryForMapJava(menu, menuParam);
            if (menuList.size() > 0) {
                Map<String, Object> temp = menuList.get(0);
                id = temp.get("id").toString();
                node.setId(id);
                node.setText(map.get("name").toString());
                node.set_parentId(temp.get("parentId").toString());
                // Matched nodes with children start "closed", because their children are not
                // loaded by the search.
                if (Integer.valueOf(map.get("count").toString()) > 0) {
                    node.setState("closed");
                } else {
                    node.setState("open");
                }
                HashMap<String, Object> attr = new HashMap<String, Object>(1);
                // "s" marks nodes that matched the search, as opposed to ancestors added by
                // getParentTreeNode.
                attr.put("s", 1);
                attr.put("isMenu", temp.get("ismenu").toString());
                attr.put("va", temp.get("status").toString());
                if ("0".equals(temp.get("ismenu"))) {
                    node.setIconCls("icon-menures");
                }
                node.setAttributes(attr);
                treeList.add(node);
                // Every match is registered in mapTree before any parent walk starts, so a match
                // that is also an ancestor of another match is reused instead of being built
                // twice.
                mapTree.put(id, node);
            } else {
                logger.warn(map.get("sysMenuId").toString() + " sysmenut没有对应的数据");
            }
        }
        // Second pass: each matched node is linked under its parent chain.
        for (TreeNode treeNode : treeList) {
            getParentTreeNode(treeNode.getId(), appId, language, orgId, mapTree);
        }
    }

    /**
     * Links the node id, already present in mapTree, under its parent, and creates and recurses
     * into missing parents until a parent id of "-1" is reached.
     */
    private void getParentTreeNode(String id, String appId, String language, String orgId, Map<String, TreeNode> mapTree) {
        TreeNode parentNode = new TreeNode();
        String menuSql = "select b.PARENT_ID,b.STATUS FROM SYS_MENU b WHERE b.ID=:id and b.SYS_APPLICATION_ID=:appId and b.ORG_IDENTITY=:orgId";
        Map<String, String> menuTlParam = new HashMap<String, String>(4);
        menuTlParam.put("id", id);
        menuTlParam.put("appId", appId);
        menuTlParam.put("orgId", orgId);
        List<Map<String, Object>> menuList = this.jdbc.queryForMapJava(
                menuSql, menuTlParam);
        // A menu outside this app and org stops the walk with only a warning.
        if (menuList.size() == 0) {
            logger.warn("id为" + id + "的菜单未找到");
            return;
        } else {
            String pid = menuList.get(0).get("parentId").toString();
            parentNode.setId(pid);
            // "-1" is the root parent id, so top-level nodes are not attached to anything.
            if ("-1".equals(pid)) {
                return;
            }
            // If the parent already exists, whether a search hit or an ancestor built for another
            // hit, the child is appended and the walk stops, because that parent's own chain is or
            // will be built from its own entry.
            if (mapTree.containsKey(pid)) {
                mapTree.get(pid).setState("open");
                mapTree.get(pid).getChildren().add(mapTree.get(id));
            } else {
                // A new parent gets its name in the request language, or a fixed placeholder text
                // when no translation row exists.
                String menuTl = "select t.name from sys_menu_tl t where t.SYS_MENU_ID=:menuId and t.SYS_LANGUAGE_CODE =:language";
                menuTlParam.put("menuId", pid);
                menuTlParam.put("language", language);
                List<Map<String, Object>> menuTldd = this.jdbc.queryForMapJava(
                        menuTl, menuTlParam);
                if (menuTldd.size() > 0) {
                    parentNode.setText(menuTldd.get(0).get("name").toString());
                } else {
                    parentNode.setText("没有找到语言数据");
                }
                // Ancestors are opened so the path down to each hit is visible.
                parentNode.setState("open");
                // Rebinds the shared map to the parent id so menuSql reads the parent's own parent
                // and status.
                menuTlParam.put("id", pid);
                menuTlParam.put("appId", appId);
                List<Map<String, Object>> parentParentNodes = this.jdbc.queryForMapJava(menuSql, menuTlParam);
                // Reads the first row unchecked; the parent id came from a row in the same app and
                // org and is assumed to exist.
                parentNode.set_parentId(parentParentNodes.get(0).get("parentId").toString());
                HashMap<String, Object> attr = new HashMap<String, Object>(1);
                attr.put("va", parentParentNodes.get(0).get("status").toString());
                parentNode.setAttributes(attr);
                List<TreeNode> child = new ArrayList<>();
                child.add(mapTree.get(id));
                parentNode.setChildren(child);
                // Registered before recursing so a later hit under the same parent takes the
                // append branch above.
                mapTree.put(pid, parentNode);
                // Tests the child id, which was already found as a real menu, so this recursion
                // runs for every newly created parent.
                if (!"-1".equals(id)) {
                    getParentTreeNode(pid, appId, language, orgId, mapTree);
                }
            }
        }
    }

    /**
     * Returns every menu row across all applications through the DAO.
     */
    @Deprecated
    public List<SysMenu> getAllList() {
        return this.sysMenuDao.getAll();
    }

    @Override
    public List<SysMenu> getNodesByParentId(String parentId) {
        //查询parentId的所有子节点，按排序号升序
        String hql = "from SysMenu t where t.parentId  =?  order by t.orderBy asc";
        // Bound in order to the single ? placeholder in the HQL.
        String[] param = { parentId };
        List<SysMenu> sysMenu = this.sysMenuDao.getTreesNodeByParentId(
                hql, param);
        return sysMenu;
    }

    /**
     * Only propertyValue and applicationId are used; the result is the menu with that code in that
     * application, as returned by the menu API.
     */
    @Override
    public ixrano.platform6.api.sysmenu.dto.SysMenu checkPropertyValid(String propertyValue, String checkObj,
                                                                       String applicationId, String currentLanguageCode) {
        return this.sysMenuAPI.getSysMenuByCode(propertyValue, applicationId);
    }


    /**
     * Returns menus with status '1' for the application, ordered by order_by, with hasChild set
     * from a child count; an empty list comes back when the user or its user record is null.
     */
    @Override
    @Deprecated
    public List<SysMenuVo> getAllSysMenu4SecurityUser(SecurityUser sUser,boolean isAdmin,String currentlanguagecode,String applicationID) {


        ArrayList<SysMenuVo> allMenus = new ArrayList<SysMenuVo>();

        List<String> keys = new ArrayList<String>();
        List<Object> params = new ArrayList<Object>();

        if(sUser == null || sUser.getUser() == null ){
            return allMenus;
        }


        // {a.*} lets the DAO map the alias to a SysMenu entity; childNum and nativeName follow as
        // extra columns in each result row.
        String sql = "select {a.*},(select count(j.id) from sys_menu j where j.parent_id=a.id) as childNum,"
                + "(select distinct k.name from sys_menu_tl k where k.sys_menu_id=a.id and k.sys_language_code=:nativeCode) as nativeName "
                + "from sys_menu a where a.sys_application_id=:menuappid and a.status='1' \n";

        // keys and params are parallel lists: each name must be added at the same index as its
        // value for the DAO to bind them.
        keys.add("nativeCode");
        params.add(currentlanguagecode);
        keys.add("menuappid");
        params.add(applicationID);

        //如果不是管理员
        if(!isAdmin){
            // Non-admins get only MENU resources of this app that either carry an accessibility=1
            // grant for the user, role, department, group or position, or have no access-control
            // row at all. The parentheses opened here are closed by the three appends after the
            // last union.
            sql+= "         and a.id in (select f.id from sys_resource f where f.type='MENU' and f.sys_application_id=:appid and (f.id in (\n";
            keys.add("appid");
            params.add(applicationID);

            String userSQL = "      select b.resoure_id from sys_accesscontrol b where b.target_type='U' and b.accessibility=1 and b.target_id=:userid \n";
            keys.add("userid");
            params.add(sUser.getUser().getId());

            sql+= userSQL;

            //组合角色权限，混合查询
            if(sUser.getRoles()!=null && sUser.getRoles().size()>0 ){
                sql+= "              union\n";
                String roleSQL = "              select c.resoure_id from sys_accesscontrol c where c.target_type='R' and c.accessibility=1 and c.target_id in (:rolelist) \n";
                sql+= roleSQL;
                // The role, department, group and position collections are cast to List and their
                // items to the matching DTO type; each id array is bound to an IN list.
                String[] roleStr = new String[sUser.getRoles().size()];
                for(int i = 0 ; i < sUser.getRoles().size() ; i++){
                    roleStr[i] = ((SysRole) ((List<?>) sUser.getRoles()).get(i)).getId();
                }
                keys.add("rolelist");
                params.add(roleStr);
            }

            //组合部门权限，混合查询
            if(sUser.getDepts()!=null && sUser.getDepts().size()>0 ){
                sql+= "              union\n";
                String deptSQL = "              select d.resoure_id from sys_accesscontrol d where d.target_type='D' and d.accessibility=1 and d.target_id in (:deptlist) \n";
                sql+= deptSQL;
                String[] deptStr = new String[sUser.getDepts().size()];
                for(int i = 0 ; i < sUser.getDepts().size() ; i++){
                    deptStr[i] = ((SysDept) ((List<?>) sUser.getDepts()).get(i)).getId();
                }
                keys.add("deptlist");
                params.add(deptStr);
            }

            //组合组(公共分组)权限，混合查询
            if(sUser.getGroups()!=null && sUser.getGroups().size()>0 ){
                sql+= "              union\n";
                String groupSQL = "              select e.resoure_id from sys_accesscontrol e where e.target_type='G' and e.accessibility=1 and e.target_id in (:grouplist) \n";
                sql+= groupSQL;
                String[] groupStr = new String[sUser.getGroups().size()];
                for(int i = 0 ; i < sUser.getGroups().size() ; i++){
                    groupStr[i] = ((SysGroup) ((List<?>) sUser.getGroups()).get(i)).getId();
                }
                keys.add("grouplist");
                params.add(groupStr);
            }

            //组合岗位权限，混合查询
            if(sUser.getPositions()!=null && sUser.getPositions().size()>0 ){
                sql+= "              union\n";
                String positionSQL = "              select g.resoure_id from sys_accesscontrol g where g.target_type='P' and g.accessibility=1 and g.target_id in (:positionlist) \n";
                sql+= positionSQL;
                String[] positionStr = new String[sUser.getPositions().size()];
                for(int i = 0 ; i < sUser.getPositions().size() ; i++){
                    positionStr[i] = ((SysPosition) ((List<?>) sUser.getPositions()).get(i)).getId();
                }
                keys.add("positionlist");
                params.add(positionStr);
            }

            // The "not in" branch lets resources that no access-control row mentions stay visible
            // to everyone.
            sql+= "        ) or f.id not in (\n";
            sql+= "             select h.resoure_id from sys_accesscontrol h \n";
            sql+= "        ) )\n";
            sql+= ")";
        }



        sql += " order by a.order_by asc";

        // Each row is an Object array: the SysMenu entity first, then childNum; nativeName is
        // selected but not read here.
        List<Object[]> result = this.sysMenuDao.getSysMenuBySQL(sql, keys, params);

        Iterator<Object[]> iterator = result.iterator();
        while(iterator.hasNext()){
            Object[] o = iterator.next();
            SysMenu menu = (SysMenu) o[0];
            Long childNum = (Long) o[1];
            SysMenuVo mvo = new SysMenuVo();
            BeanUtils.copyProperties(menu, mvo);
            // A null child count counts as no children.
            mvo.setHasChild(childNum != null && childNum > 0);
            mvo.setMenuGroup(menu.getMenuGroup());
            allMenus.add(mvo);
        }
        return allMenus;
    }

    /**
     * Orders lists of SysMenuVo by the menuGroup of their first element, parsed as an integer; a
     * null group sorts last via Integer.MAX_VALUE. For example groups "2" and "10" give 2 before
     * 10, not the string order.
     */
    @Override
    public int compare(Object o1, Object o2) {
        if(o1 instanceof List && o2 instanceof List){
            List<SysMenuVo> m1 = (List<SysMenuVo>)o1;
            List<SysMenuVo> m2 = (List<SysMenuVo>)o2;
            // The first element must exist and a non-null menuGroup must be numeric, otherwise get
            // or parseInt throws.
            Integer idx1 = m1.get(0).getMenuGroup() == null ? Integer.MAX_VALUE : Integer.parseInt(m1.get(0).getMenuGroup());
            Integer idx2 = m2.get(0).getMenuGroup() == null ? Integer.MAX_VALUE : Integer.parseInt(m2.get(0).getMenuGroup());
            return idx1.compareTo(idx2);
        }
        // Any pair that is not two lists returns -1, so the first argument is placed first.
        return -1;
    }


    /***
     * 方法说明：把图片地址转换换css due to dorado成为css maybe png or gif and other extension name
     *
     * @param iconImage
     * @param defaultIconImage
     * @param showTabIcon
     * @return
     */
    private String[] getDoradoIconPara(String iconImage,
                                       String defaultIconImage, String showTabIcon) {
        // Element 0 is the icon image URL and element 1 the background position as "x y".
        String[] paras = new String[2];
        try {
            // Blank showTabIcon counts as on, matching the default used for quick search.
            if (showTabIcon == null || "".equals(showTabIcon)) {
                showTabIcon = CONTROL_FLAG;
            }

            if (showTabIcon != null
                    && CONTROL_FLAG.equals(showTabIcon.toUpperCase())) {
                if (iconImage == null) {
                    paras[0] = defaultIconImage;
                    paras[1] = "0px 0px";
                } else {
                    // A valid icon is three space-separated parts, for example "url(a.gif) -80px
                    // -140px" gives URL "url(a.gif)" and position "-80px -140px".
                    String[] imageUrl = StringUtils.split(iconImage, ' ');

                    // The rejected skin path or any other part count falls back to the default
                    // image at "0px 0px".
                    if (illegalDoradoUrl(iconImage) || imageUrl.length != 3) {
                        paras[0] = defaultIconImage;
                        paras[1] = "0px 0px";
                    } else {
                        paras[0] = imageUrl[0];
                        paras[1] = imageUrl[1] + " " + imageUrl[2];
                    }
                }
            } else {
                // With icons turned off, an empty URL is returned, still with a position.
                paras[0] = "";
                paras[1] = "0px 0px";
            }
        } catch (Exception e) {
            // Errors are only printed, so the array may come back with null entries.
            e.printStackTrace();
        }
        return paras;
    }

    /***
     * 判断是否为不合法的dorado图标地址，用于粗滤，推荐将iconImage置为空值
     *
     * @param imageUrl
     * @return
     */
    public boolean illegalDoradoUrl(String imageUrl) {
        boolean flag = false;
        // A simple substring test on the trimmed URL; any URL containing that skin icon path
        // counts as illegal, wherever it appears.
        if (imageUrl.trim().contains("url(>skin>common/icons.gif)")) {
            flag = true;
        }
        return flag;
    }

    // 按显示宽度截取字符串，双字节字符按两个宽度计
    @Override
    public String getSubStringForMenu(String value, int length)
            throws Exception {
        // Null and empty both give an empty string, never null.
        if (value == null || value.equals("")) {
            return "";
        }

        // Java's "Unicode" charset writes a 2-byte byte-order mark and then big-endian UTF-16, two
        // bytes per char, so a char with a zero high byte is a single-width character.
        byte[] bytes = value.getBytes("Unicode");
        int n = 0;
        // Starts at 2 to skip the byte-order mark. Each odd (low) byte adds 1 and each non-zero
        // even (high) byte adds 1 more, so "a" counts 1 and a char such as U+4E2D counts 2.
        int i = 2;
        // Trace "abc" with length 2: bytes FE FF 00 61 00 62 00 63; i=3 gives n=1, i=5 gives n=2,
        // then i becomes 6 and the loop ends.
        for (; i < bytes.length && n < length; i++) {
            if (i % 2 == 1) {
                n++;
            } else {
                if (bytes[i] != 0) {
                    n++;
                }
            }
        }

        // Stopping right after a high byte leaves i odd; bumping it keeps whole chars so the
        // decode never splits a UTF-16 unit.
        if (i % 2 == 1) {
            i++;
        }

        // Decoding from offset 0 includes the byte-order mark, so the decoder reads the byte order
        // correctly; for the trace above, bytes 0 to 6 decode to "ab".
        String tempValue = new String(bytes, 0, i, "Unicode");

        // The ellipsis is added only when chars were dropped, so "abc" with length 2 returns
        // "ab...".
        if (value.length() > tempValue.length()) {
            return tempValue + "...";
        } else {
            return tempValue;
        }
    }

    /**
     * 获取快速搜索部分
     *
     * @param locale
     * @param appId
     * @return
     */
    @Override
    public String getQuickSearch(Locale locale, String appId) {
        // Returns the HTML for the search box, or an empty string when the profile turns it off.
        StringBuffer sBuffer = new StringBuffer();
        String showSearchDialog = "";
        try {
            // A missing profile value makes the cache put throw; the exception is printed and the
            // empty default is kept.
            showSearchDialog = getProfileValueByCode(
                    "PLATFORM_V6_DISPLAY_SEARCH", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Blank or missing means on; only an explicit value other than "true" in any case, for
        // example "false", hides the box.
        if (showSearchDialog == null || "".equals(showSearchDialog)) {
            showSearchDialog = CONTROL_FLAG;
        }
        if (showSearchDialog == null
                || !CONTROL_FLAG.equals(showSearchDialog.toUpperCase())) {
            return "";
        }
        // The input's initial value is the localized focus tip for the given locale, shown in grey
        // until the page's focus handlers run.
        sBuffer.append("<div id='smartSearch' class=''>").append("\n");
        sBuffer.append(
                "<input type='text' class='search_subject'  id='subjectSearch' name='subjectSearch' onfocus='onFocusEvent(this)' onblur='onBlurEvent(this)' value='"
                        + PlatformLocalesJSTL
                        .getBundleValue("platform.search.onFocus.tip", locale)
                        + "' style='color: rgb(160, 160, 160);'>")
                .append("<span class='icon_search' id='searchIcon'></span></div>");

        return sBuffer.toString();
    }

    /**
     * Maps menu code to its translation row in the given language for every menu of the
     * application.
     */
    @Override
    public Map<String, SysMenuTl> getSysMenuTlCollectionByMenuCode(
            String languageCode, String applicationId) {
        Map<String, SysMenuTl> map = new HashMap<String, SysMenuTl>();
        // Menus come sorted by orderBy, so when two menus share a code the later one's translation
        // replaces the earlier in the map.
        List<SysMenu> sysMenuList = this.getAllSysMenus(applicationId);
        if (sysMenuList != null && sysMenuList.size() > 0) {
            for (SysMenu sysMenu : sysMenuList) {
                SysMenuTl sysMenuTl = sysMenuTlService.getSysMenuTlByCode(
                        sysMenu.getId(), languageCode);
                if (sysMenuTl != null) {
                    // Menus without a translation in this language are left out of the map.
                    map.put(sysMenu.getCode(), sysMenuTl);
                }
            }
        }
        return map;
    }

    /**
     * True when any menu in any application has exactly this URL; matching is by equality only.
     */
    @Override
    public boolean checkSysMenuUrl(String url) {
        boolean flag = false;
        String sql = "select * FROM SYS_MENU t WHERE t.URL = ?";
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql, url);
        if (list != null && list.size() > 0) {
            flag = true;
        }
        return flag;
    }

    @Override
    public List<SysMenu> getAllSysMenus(String appId)
            throws DaoException {
        // The single ? is bound to appId; menus are ordered by orderBy with the database's default
        // direction.
        List<SysMenu> result = this.hibernateDao.find("from SysMenu t where t.sysApplicationId=? order by t.orderBy" ,appId);
        return result;
    }


    /**
     * Builds one map with the menu columns, its menu group display name and its translated name,
     * comments and translation id (sid); an unknown id yields an empty map.
     */
    @Override
    public Map<String,Object> getMenuById(String language,String appId,String id) {
        Map<String,Object> result = new HashMap<String,Object>();
        String sqlMenu="select t.id,t.CODE,t.IMAGE,t.URL,t.ORDER_BY,t.TYPE,t.CSS,"
                + "t.HEIGHT,t.SCROLL,t.REFRESH,t.ISCLOSE,t.STATUS,t.MENU_GROUP,t.ISSHOWTITLE,t.ISDRAG,t.MOREURL,t.IS_ROBBIN,t.MENU_VIEW,t.ICON_CLASS,t.ISMENU "
                +" from sys_menu t where t.id=:id ";
        Map<String, String> menuTlParam = new HashMap<String, String>(4);
        menuTlParam.put("id", id);
        menuTlParam.put("language", language);

        List<Map<String, Object>> menuList = this.jdbc.queryForMapJava(sqlMenu, menuTlParam);
        // Returns the empty map rather than null so callers can read keys without a null check.
        if (menuList.size() == 0) {
            logger.warn("没有查到id为" + id + "的菜单信息");
            return result;
        } else {
            result = menuList.get(0);

            //查询菜单组名称
            menuTlParam.put("pid", result.get("id").toString());
            // Only ISMENU "0" rows get the fixed group name; every other value looks the group up
            // in the PLATFORM_MENU_GROUP lookup list in the request language.
            if (!"0".equals(result.get("ismenu"))) {
                Collection<SysLookupSimpleVo> lookupVos = sysLookupAPI.getLookUpListByTypeByAppIdWithLg("PLATFORM_MENU_GROUP",appId,language);
                for (SysLookupSimpleVo vo:lookupVos){
                    // If no lookup code matches the row's menuGroup, no menuGroupName key is set
                    // at all.
                    if(vo.getLookupCode().equals(result.get("menuGroup"))){
                        result.put("menuGroupName", vo.getLookupName());
                        break;
                    }
                }
            } else {
                result.put("menuGroupName", "无");
            }

            String sqlMenuTl = "select t.id,t.NAME,t.COMMENTS FROM SYS_MENU_TL t WHERE t.SYS_LANGUAGE_CODE=:language and t.SYS_MENU_ID=:pid";
            List<Map<String, Object>> menuTlList = this.jdbc.queryForMapJava(sqlMenuTl, menuTlParam);
            // Missing translation gives empty strings for name, comments and sid, so the keys are
            // always present.
            if (menuTlList.size() == 0) {
                log.warn("没有查到id为" + id + "的菜单语言信息");
                result.put("name","");
                result.put("sid","");
                result.put("comments","");
            }else{
                Map<String,Object> menuTl = menuTlList.get(0);
                result.put("name",menuTl.get("name"));
                result.put("comments",menuTl.get("comments"));
                result.put("sid",menuTl.get("id"));
            }
        }
        return result;
    }

    /**
     * 用于树列表找子元素的递归方法,返回的是Easyui 树的结构,加载跟节点
     *
     * @param languageCode
     * @param applicationId
     * @param parentId
     * @param level
     * @return
     */
    @Override
    public List<Map<String, Object>> recurgetSysMenuInfoByParentId(String languageCode, String applicationId, String parentId, int level, String targetType, String targetId) {
        // Blank language falls back to zh_CN, the same code used as the translation fallback
        // below.
        if (StringUtils.isBlank(languageCode)) {
            languageCode = DEFAULT_MENU_LANGUAGECODE;
        }
        // A null parent means the roots, whose parent id is "-1".
        if (null == parentId) {
            //根据父id得到父节点，如：-1,0等
            parentId = "-1";
        }
        // Access-control rows are fetched on every call, including recursive ones, and only when
        // both target type and id are given; REMARK stays "" otherwise.
        List<SysAccesscontrol> menuAccessList = null;
        // 获取所有菜单权限资源
        if (StringUtils.isNotBlank(targetType) && StringUtils.isNotBlank(targetId)) {
            menuAccessList = getMenusAccesscontrol(targetType, targetId);
        }
        // Depth budget as in getSysMenuByParentId: level=2 returns the roots and their children;
        // nodes at the last level with children are marked "closed".
        level--;

        //根据父id得到子节点
        List<Map<String, Object>> listMap = this.sysMenuDao
                .getTreesNodeByParentId(applicationId, parentId);
        // The result is a flat list; each node's children are added before the node itself, and
        // _parentId links them.
        List<Map<String, Object>> resultListMap = new ArrayList<Map<String, Object>>();
        if (null != listMap && 0 != listMap.size()) {
            for (Map<String, Object> map : listMap) {
                if (null == map) {
                    continue;
                }
                //如果父为根节点节点，那么不给他赋父id
                if (!"-1".equals(parentId)) {
                    // Root nodes get no _parentId so the grid treats them as top-level rows.
                    map.put("_parentId", parentId);
                }
                String id = (String) map.get("ID");
                if (StringUtils.isBlank(id)) {
                    continue;
                }
                SysMenuTl sysMenuTl = null;

                // Tries the requested language, then zh_CN; a menu with neither is left out along
                // with its whole subtree.
                sysMenuTl = this.sysMenuTlService
                        .getSysMenuTlByCode(id, languageCode);
                if (sysMenuTl == null)
                    sysMenuTl = this.sysMenuTlService.getSysMenuTlByCode(id,
                            DEFAULT_MENU_LANGUAGECODE);
                if (null == sysMenuTl) {
                    continue;
                }
                map.put("NAME", sysMenuTl.getName());
                map.put("COMMENTS", sysMenuTl.getComments());
                map.put("SYSMENUTL_ID", sysMenuTl.getId());
                map.put("LANGUAGE_CODE", sysMenuTl.getSysLanguageCode());
                // 备注栏放权限
                map.put("REMARK", "");
                // REMARK holds the accessibility of the access row whose resource id equals this
                // menu; if several match, the last one wins.
                if (null != menuAccessList && menuAccessList.size() > 0) {
                    for (SysAccesscontrol menuAccess : menuAccessList) {
                        if (id.equals(menuAccess.getResoureId())) {
                            map.put("REMARK", menuAccess.getAccessibility());
                        }
                    }
                }
                // The child count column is parsed through its string form; a null value here
                // would throw.
                BigDecimal childCount = new BigDecimal(map.get("child_count")
                        .toString());

                if (null != childCount && childCount.longValue() > 0) {
                    if (level > 0) {
                        List<Map<String, Object>> cnodes = this
                                .recurgetSysMenuInfoByParentId(languageCode,
                                        applicationId,
                                        (String) map.get("ID"), level, targetType, targetId);
                        // Children are appended ahead of the parent node, so the flat list reads
                        // bottom-up within each branch.
                        resultListMap.addAll(cnodes);
                        // 如果有子，判断是否需要展开或者闭合子
                        map.put("state", "open");
                    } else {
                        map.put("state", "closed");
                    }
                    resultListMap.add(map);
                } else {
                    map.put("state", "open");
                    resultListMap.add(map);
                }
            }
            return resultListMap;
        } else {
            // No children returns null, not an empty list.
            return null;
        }
    }


    /**
     * Returns the access-control rows for one target that have target type "MENU", read from the
     * remote API or the local service.
     */
    @Override
    public List<SysAccesscontrol> getMenusAccesscontrol(String targetType,
                                                        String targetId) {
        List<SysAccesscontrol> list = null;
        // The "sysuser" remote flag chooses the source; only that branch's optional bean is used.
        if ("true".equals(RestClientConfig.getIsRemote("sysuser"))) {
            list = sysAccesscontrolAPI.getSysAccesscontrol4AuthObject(targetType, targetId);
        } else {
            List<ixrano.platform6.modules.system.centralizedauthorization.domain.SysAccesscontrol> obj = sysAccesscontrolEasyService
                    .getSysAccesscontrol4AuthObject(targetType, targetId);
            // The local domain objects are converted to the API DTO type through JSON so both
            // branches yield the same list type.
            list = (List<SysAccesscontrol>) JsonHelper.getInstance().transformDto(obj,
                    new TypeReference<List<SysAccesscontrol>>() {});
        }
        List<SysAccesscontrol> menus = new ArrayList<SysAccesscontrol>();
        // The list from either source is iterated directly, so a null list would throw here.
        for (SysAccesscontrol sa : list) {
            if (sa.getTargetType() != null && sa.getTargetType().equals("MENU")) {
                menus.add(sa);
            }
        }
        return menus;
    }

    /**
     * Renders the logged-in user's personal menus as HTML list items plus a fixed "add column"
     * entry.
     */
    @Override
    public String getPersonalMenu(Map<String, Object> param) throws Exception{
        // Eight icon file names; each menu item shows one chosen at random.
        List<String> imgList = new ArrayList<String>();
        imgList.add("2403");
        imgList.add("Administrative-Tools");
        imgList.add("Homegroup");
        imgList.add("Internet-Options");
        imgList.add("Sticky-Notes");
        imgList.add("System-Restore");
        imgList.add("UAC");
        imgList.add("Windows-Card-Space");
        // No logged-in user gives an empty string before any query runs.
        if(null == ContextHolder.getContext().getLoginUser()) {
            return "";
        }
        List<SysMenuVo> list = getSysMenu4Personal(param);
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("<ul>");
        for(SysMenuVo sysMenuVo : list){
            // A new Random per item picks the icon, so icons can differ on every render.
            Random random = new Random();
            sBuffer.append("<li> \n");
            sBuffer.append("<a href=\"javascript:void(0)\" onclick=\"addTabfromPersonalMenu('"+sysMenuVo.getName()+"','"+sysMenuVo.getUrl()+"','dorado/client/skins/~current/common/icons.gif','"+sysMenuVo.getCode()+"','-80px -140px');return false;\"> \n");
            sBuffer.append("<img src=\"ixrano/platform6/modules/system/ribbonstyle/images/mpm/"+imgList.get(random.nextInt(imgList.size()))+".png\" /><span>"+sysMenuVo.getName()+"</span> \n");
            sBuffer.append("</a> \n");
            sBuffer.append("</li \n>");
        }

        // The add-column item is always last, even when the user has no personal menus.
        sBuffer.append("<li onclick=\"showDialogAddColumn();\"> \n");
        sBuffer.append("<a href=\"javascript:void(0)\"> \n");
        sBuffer.append("<img src=\"ixrano/platform6/modules/system/ribbonstyle/images/mpm/add.png\" /><span>添加栏目</span> \n");
        sBuffer.append("</a> \n");
        sBuffer.append("</li> \n");
        sBuffer.append("</ul> \n");
        return sBuffer.toString();
    }

    /**
     * 根据用户的个人菜单配置获取菜单
     *
     * @param param 包含currentLanguageCode、applicationId、loginSysUserId
     * @return 个人菜单列表
     */
    public List<SysMenuVo> getSysMenu4Personal(Map<String,Object> param) {


        // param must hold currentLanguageCode, applicationId and loginSysUserId; missing keys are
        // bound as null.
        ArrayList<SysMenuVo> allMenus = new ArrayList<SysMenuVo>();
        List<String> keys = new ArrayList<String>();
        List<Object> params = new ArrayList<Object>();
        StringBuffer sb = new StringBuffer();
        sb.append("select {a.*},(select count(j.id) from sys_menu j where j.parent_id=a.id) as childNum, \n");
        sb.append("(select distinct k.name from sys_menu_tl k where k.sys_menu_id=a.id and k.sys_language_code=:nativeCode) as nativeName \n");
        sb.append("from sys_menu a where a.sys_application_id=:menuappid and a.status='1' \n");
        // Only enabled menus of the app that have a sys_menu_personal row for this user are
        // returned, ordered by order_by.
        sb.append("and exists (select 1 from sys_menu_personal p where p.sys_menu_id = a.id and p.sys_user_id = :loginUserId) ");

        // Names and values are added at matching indexes; the DAO pairs them by position.
        keys.add("nativeCode");
        params.add(param.get("currentLanguageCode"));
        keys.add("menuappid");
        params.add(param.get("applicationId"));
        keys.add("loginUserId");
        params.add(param.get("loginSysUserId"));

        sb.append(" order by a.order_by asc");
        List<Object[]> result = this.sysMenuDao.getSysMenuBySQL(sb.toString(), keys, params);

        Iterator<Object[]> iterator = result.iterator();
        while (iterator.hasNext()) {
            Object[] o = iterator.next();
            SysMenu menu = (SysMenu) o[0];
            Long childNum = (Long) o[1];
            // The third column, nativeName, replaces the copied name, so a missing translation
            // leaves the name null.
            String name = (String) o[2];
            SysMenuVo mvo = new SysMenuVo();
            BeanUtils.copyProperties(menu, mvo);
            mvo.setHasChild(childNum != null && childNum > 0);
            mvo.setMenuGroup(menu.getMenuGroup());
            mvo.setName(name);
            allMenus.add(mvo);
        }
        return allMenus;
    }

    /**
     * Returns the DAO's list unchanged.
     */
    @Override
    public List<SysMenu> getAllSysMenusNotInPermisson() {
       List<SysMenu> list = sysMenuDao.getAllSysMenusNotInPermisson();
        return list;
    }

    /**
     * Returns -1 for an empty code, -2 for an empty application id, otherwise the number of rows
     * with this code, leaving out the row whose id is menuId when one is given.
     */
    @Override
    public int checkSysmeueCode(String applicationId, String code, String menuId) {
        if("".equals(code)){
            return -1;
        }
        if("".equals(applicationId)){
            return -2;
        }
        // The query filters on code only.
        String sql = "select 1 from sys_menu t where t.CODE =:code ";
        Map<String, String> param = new HashMap<String, String>(3);
        param.put("code", code);
        // When editing, the menu's own id is excluded, so keeping the same code returns 0.
        if (!StringUtils.isEmpty(menuId)) {
            sql += "and t.id <>:id";
            param.put("id", menuId);
        }
        // Counts rows through the named-parameter template; 0 means the code is free.
        return this.jdbc.getNamedParameterJdbcOperations().queryForList(sql, param).size();
    }


    /**
     * Clears only the profile value cache used by getQuickSearch.
     */
    @Override
    public void reloadHomePageMenuCache() {
        //清空配置值缓存
        VALUE_BYCODE.clear();
    }

    /**
     * 根据用户ID加载具有相关权限的菜单
     *
     * @param appId,orgId,userid,languageCode
     * @return
     */
    @Override
    public List<SysMenuVo> getAllSubObjectInPermisson(String appId, String orgId, String userid, String languageCode, boolean falg, Set setpermisson) {
        // First path: menus the remote API returns for the user, app and org. If there are none,
        // the second path below filters all app menus by permission instead.
        List<SysMenu> userMenus = sysMenuAPI.getUserSysMenus(appId, orgId, userid,new TypeReference<SysMenu>() {});
        List<SysMenuVo> thisMenus = new ArrayList<SysMenuVo>();

        // Admins skip the permission filter and never get default menus appended.
        boolean isAdmin = sysRoleAPI.isAdministratorByUserId(userid);
        // Each menu is converted on its own; an exception is logged at debug and that menu is
        // dropped.
        if (userMenus != null && userMenus.size() != 0) {
            for (SysMenu tmenu : userMenus) {
                try {
                    ixrano.platform6.api.sysmenu.dto.SysMenuTl sysMenuTl = null;
                    // zh_CN uses the menu's own name; other languages take the translation row,
                    // and a missing row makes the name the code plus "_c".
                    if (!DEFAULT_MENU_LANGUAGECODE.equals(languageCode)) {
                        sysMenuTl = this.sysMenuAPI.getSysMenusTlById(tmenu.getId(), languageCode);
                        if (sysMenuTl == null) {
                            log.warn("没有语言信息的菜单code========================" + tmenu.getCode());
                            tmenu.setName(tmenu.getCode()+"_c");
                        }
                    }

                    SysMenuVo mvo = new SysMenuVo();
                    mvo.setId(tmenu.getId());
                    mvo.setCode(tmenu.getCode());
                    mvo.setImage(tmenu.getImage());
                    mvo.setUrl(tmenu.getUrl());
                    mvo.setParentId(tmenu.getParentId());
                    mvo.setOrderBy(tmenu.getOrderBy());
                    mvo.setType(tmenu.getType());
                    mvo.setCss(tmenu.getCss());
                    mvo.setHeight(tmenu.getHeight());
                    mvo.setScroll(tmenu.getScroll());
                    mvo.setRefresh(tmenu.getRefresh());
                    mvo.setIsclose(tmenu.getIsclose());
                    mvo.setStatus(tmenu.getStatus());
                    mvo.setSysApplicationId(tmenu.getSysApplicationId());
                    mvo.setIconClass(tmenu.getIconClass());
                    mvo.setOrgIdentity(tmenu.getOrgIdentity());
                    if (sysMenuTl != null) {
                        mvo.setName(sysMenuTl.getName());
                        mvo.setComments(sysMenuTl.getComments());
                    } else {
                        mvo.setName(tmenu.getName());
                        mvo.setComments(tmenu.getComments());
                    }
                    //是否有下级菜单 和菜单分组
                    mvo.setHasChild(tmenu.getHasChild());
                    mvo.setMenuGroup(tmenu.getMenuGroup());
                    thisMenus.add(mvo);
                } catch (Exception ex){
                    logger.debug(ex.getLocalizedMessage(),ex);
                }
            }

            // Default menus from the cache are appended for non-admins only when falg is true;
            // this path returns without the encapsulationPermissions call.
            if(falg && !isAdmin){
                List<SysMenu> defaultMenus = getAllSysMenusNotInPermisson(appId);
                getDefaultMenus(thisMenus,defaultMenus,languageCode);
            }
            return thisMenus;
        }

        //用户没有菜单时，按权限从本机构的全部菜单中筛选
        List<SysMenu> allMenus = sysMenuAPI.getAllSysMenusByList(appId,new TypeReference<SysMenu>() {});
        // Keeps only menus of the given org; a menu with a null org identity would throw here and
        // is not caught.
        Iterator<SysMenu> temp =  allMenus.iterator();
        while(temp.hasNext()){
            if (!temp.next().getOrgIdentity().equals(orgId)){
                temp.remove();
            }
        }
        // The passed-in setpermisson is replaced by a fresh lookup from the Shiro permission
        // service.
        setpermisson = findPermissions(userid,appId,orgId);

        for (SysMenu tmenu : allMenus) {
            try {
                // Non-admins keep a menu only when its URL, or its id when the URL is null or
                // empty, maps to a granted permission string.
                if (!isAdmin && (tmenu.getUrl() != null && !tmenu.getUrl().equals("") ? !checkUrl(userid, appId, tmenu.getUrl(), setpermisson) : !checkUrl(userid, appId, tmenu.getId(), setpermisson))) {
                    continue;
                }
                // Null or "0" status menus are skipped even for admins.
                if (tmenu.getStatus() == null || "0".equals(tmenu.getStatus())) {
                    log.debug("被禁用的菜单code========================" + tmenu.getCode());
                    continue;
                }else {

                    ixrano.platform6.api.sysmenu.dto.SysMenuTl sysMenuTl = null;
                    if (!DEFAULT_MENU_LANGUAGECODE.equals(languageCode)) {
                        sysMenuTl = this.sysMenuAPI.getSysMenusTlById(tmenu.getId(), languageCode);
                        if (sysMenuTl == null) {
                            log.warn("没有语言信息的菜单code========================" + tmenu.getCode());
                            tmenu.setName(tmenu.getCode()+"_c");
                        }
                    }

                    SysMenuVo mvo = new SysMenuVo();
                    mvo.setId(tmenu.getId());
                    mvo.setCode(tmenu.getCode());
                    mvo.setImage(tmenu.getImage());
                    mvo.setUrl(tmenu.getUrl());
                    mvo.setParentId(tmenu.getParentId());
                    mvo.setOrderBy(tmenu.getOrderBy());
                    mvo.setType(tmenu.getType());
                    mvo.setCss(tmenu.getCss());
                    mvo.setHeight(tmenu.getHeight());
                    mvo.setScroll(tmenu.getScroll());
                    mvo.setRefresh(tmenu.getRefresh());
                    mvo.setIsclose(tmenu.getIsclose());
                    mvo.setStatus(tmenu.getStatus());
                    mvo.setSysApplicationId(tmenu.getSysApplicationId());
                    mvo.setIconClass(tmenu.getIconClass());
                    mvo.setOrgIdentity(tmenu.getOrgIdentity());
                    if (sysMenuTl != null) {
                        mvo.setName(sysMenuTl.getName());
                        mvo.setComments(sysMenuTl.getComments());
                    } else {
                        mvo.setName(tmenu.getName());
                        mvo.setComments(tmenu.getComments());
                    }
                    //是否有下级菜单 和菜单分组
                    mvo.setHasChild(tmenu.getHasChild());
                    mvo.setMenuGroup(tmenu.getMenuGroup());
                    thisMenus.add(mvo);
                }
            } catch (Exception ex){
                logger.debug(ex.getLocalizedMessage(),ex);
            }
        }

        // Default menus are appended before the permission pass, so they also reach
        // encapsulationPermissions.
        if(falg && !isAdmin){
            List<SysMenu> defaultMenus = getAllSysMenusNotInPermisson(appId);
            getDefaultMenus(thisMenus,defaultMenus,languageCode);
        }

        // Only this second path hands the built list to the menu API for permission enrichment.
        sysMenuAPI.encapsulationPermissions(appId, orgId, userid, thisMenus);
        return thisMenus;
    }
    /**
     * Reads the cached default menus of one application under the key "ixrano.menu.default_" plus
     * appid.
     */
    private List<SysMenu> getAllSysMenusNotInPermisson(String appid)
    {
        // The cache manager bean is fetched by type on each call; for example appid "APP1" reads
        // the collection "ixrano.menu.default_APP1".
        BaseCacheManager baseCacheManager =SpringFactory.getBean(BaseCacheManager.class);
        List<SysMenu> list = baseCacheManager.getAllFromCache(DEFAULT_MENU_RESOURCES_COLLECTION+"_"+appid, new TypeReference<SysMenu>(){});
        return list;
    }
    /**
     * Returns the permission strings the Shiro service grants the user in this app and org.
     */
    public Set<String> findPermissions(String userid,String appid,String orgId){
        Set<String> setpermisson = shiroRoleAndPermissonService.findPermissions(userid,appid,orgId);
        return setpermisson;
    }
    /**
     * Converts enabled default menus into VOs, appended to thisMenus, with translated names for
     * languages other than zh_CN.
     */
    private void getDefaultMenus(List<SysMenuVo> thisMenus,List<SysMenu> defaultMenus,String languageCode){
        // The whole loop shares one try: an exception ends it, and menus already appended stay in
        // thisMenus.
        try {
            for (SysMenu tmenu : defaultMenus) {
                if (tmenu.getStatus() == null||"0".equals(tmenu.getStatus())) {
                    log.info("被禁用的菜单code========================" + tmenu.getCode());
                    continue;
                }else {

                    ixrano.platform6.api.sysmenu.dto.SysMenuTl sysMenuTl = null;
                    if (!DEFAULT_MENU_LANGUAGECODE.equals(languageCode)) {
                        sysMenuTl = this.sysMenuAPI.getSysMenusTlById(tmenu.getId(), languageCode);
                        if (sysMenuTl == null) {
                            log.debug("没有语言信息的菜单code========================" + tmenu.getCode());
                            tmenu.setName(tmenu.getCode() + "_c");
                        }
                    }

                    SysMenuVo mvo = new SysMenuVo();
                    mvo.setId(tmenu.getId());
                    mvo.setCode(tmenu.getCode());
                    mvo.setImage(tmenu.getImage());
                    mvo.setUrl(tmenu.getUrl());
                    mvo.setParentId(tmenu.getParentId());
                    mvo.setOrderBy(tmenu.getOrderBy());
                    mvo.setType(tmenu.getType());
                    mvo.setCss(tmenu.getCss());
                    mvo.setHeight(tmenu.getHeight());
                    mvo.setScroll(tmenu.getScroll());
                    mvo.setRefresh(tmenu.getRefresh());
                    mvo.setIsclose(tmenu.getIsclose());
                    mvo.setIconClass(tmenu.getIconClass());
                    if (sysMenuTl != null) {
                        mvo.setName(sysMenuTl.getName());
                    } else {
                        mvo.setName(tmenu.getName());
                    }
                    mvo.setStatus(tmenu.getStatus());
                    mvo.setSysApplicationId(tmenu.getSysApplicationId());

                    // hasChild is derived by scanning the same default list for rows whose
                    // parentId equals this id, so children outside the default set are not
                    // counted.
                    ArrayList<SysMenu> arrays = new ArrayList<SysMenu>();
                    for (SysMenu menu : defaultMenus) {
                        if (menu.getParentId().equals(tmenu.getId())) {
                            arrays.add(menu);
                        }
                    }
                    int childNum = arrays.size();
                    mvo.setHasChild(childNum > 0);
                    mvo.setMenuGroup(tmenu.getMenuGroup());
                    thisMenus.add(mvo);
                }
            }
        }catch (Exception ex){
            logger.debug(ex.getLocalizedMessage(),ex);
        }
    }

    /**
     * Returns false when the set is null; otherwise checks whether the permission string built
     * from url is in the set.
     */
    public boolean checkUrl(String userid,String appid,String url,Set<String> setpermisson){
        if(setpermisson != null) {
            // The url argument may also be a menu id, as passed by getAllSubObjectInPermisson when
            // a menu has no URL.
            return setpermisson.contains(SecurityUtil.permissCassFullAuthIsGranted(url));
        }else{
            return false;
        }
    }

    @Override
    public String getIndexElement(String defaultImage, ixrano.platform6.modules.system.shiroSecurity.domain.SecurityUser securityUser, String currentlanguagecode) throws Exception {
        return null;
    }

    @Override
    public String getIndexElementVlign(String currentLanguagecode, SecurityUser loginUser, String appId) throws Exception {
        return null;
    }

    @Override
    public List<String> getAllocationPortalMenuIds(SecurityUser user) {
        return null;
    }

    @Override
    public List<SysMenuVo> getSysMenuList(Map<String, Object> params, boolean isLeft) throws Exception {
        return null;
    }

    @Override
    public String getIndexElementRibbon(String currentLanguageCode) throws Exception {
        return null;
    }

    @Override
    public StringBuffer doSavePersonalMenu(List<Map<String, Object>> menuArray, String userId) {
        return null;
    }

    /**
     * Returns the id of the first row with this code, or null when none exists.
     */
    @Override
    public String getSysMenuIdByCode(String code,String appId){
        // Filters on code only, bound to the single ? placeholder.
        String sql = "SELECt t.ID FROM SYS_MENU t WHERE t.CODE = ?";
        List<SysMenu> queryForList = jdbcTemplate.query(sql, new BeanPropertyRowMapper<SysMenu>(SysMenu.class), code);
        // BeanPropertyRowMapper fills only the selected ID column; the other fields of the mapped
        // SysMenu stay unset.
        if (queryForList != null && queryForList.size() > 0 ){
            return queryForList.get(0).getId();
        }else{
            return null;
        }
    }


    /**
     * Returns the DAO's list of menu URLs unchanged.
     */
    @Override
    public List<String> getAllMenuUrl(){
        return this.sysMenuDao.getAllMenuUrl();

    }
}
