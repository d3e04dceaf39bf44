/*
 * Serves menu data to other modules from Redis and the menu services. A lookup by id reads one
 * field of the PLATFORM6_MENU hash. Every other menu lookup loads the whole hash through
 * cachedMenus, sorts it with BY_ORDER and filters it in memory with the null-aware equal, so
 * results come back in order-number order. Per-user menu lists are written by
 * encapsulationPermissions and read by getUserSysMenus under the key that userMenuKey builds, so
 * both calls must get the same application, organisation and user ids. Each direct Redis call
 * borrows a ShardedJedis from the pool and hands it back in a finally block.
 */
package ixrano.platform6.api.sysmenu;

import ixrano.platform6.api.sysmenu.dto.SysMenu;
import ixrano.platform6.api.sysmenu.dto.SysMenuTl;
import ixrano.platform6.api.sysmenu.dto.SysMenuVo;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuService;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuTlService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;

import redis.clients.jedis.ShardedJedis;

/**
 * 菜单模块对其他模块的接口。菜单取自 SysMenuLoader 装入、菜单服务随增删改维护的缓存 PLATFORM6_MENU
 * （带 zh_CN 名称、描述和是否有下级菜单），翻译取自菜单翻译服务；用户有权的菜单按用户、应用和组织
 * 缓存在 PLATFORM6_PERMISS_USERID_ 开头的键下，菜单或权限重新加载时这些键被清除。
 */
@Component
public class SysMenuAPI {

    private static final String MENU_CACHE = "PLATFORM6_MENU";

    /**
     * Prefix of one plain string key per user, application and organisation; see userMenuKey for
     * the full layout.
     */
    private static final String USER_MENU_CACHE = "PLATFORM6_PERMISS_USERID_";

    /** by order number, menus without one last */
    private static final Comparator<ixrano.platform6.modules.system.sysmenu.domain.SysMenu> BY_ORDER =
            new Comparator<ixrano.platform6.modules.system.sysmenu.domain.SysMenu>() {
        // Menus with a null order number sort after all others, and two nulls compare equal.
        // Example: 3, null, 1 sorts to 1, 3, null.
        @Override
        public int compare(ixrano.platform6.modules.system.sysmenu.domain.SysMenu m1,
                ixrano.platform6.modules.system.sysmenu.domain.SysMenu m2) {
            BigDecimal o1 = m1.getOrderBy();
            BigDecimal o2 = m2.getOrderBy();
            if (o1 == null || o2 == null) {
                // Reached only when at least one value is null, so o1 == o2 holds only when both
                // are null; otherwise the null side goes last.
                return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
            }
            // BigDecimal.compareTo ignores scale, so 1.0 and 1.00 rank equal and keep their
            // relative order under the stable sort.
            return o1.compareTo(o2);
        }
    };

    @Autowired
    private SysMenuService sysMenuService;

    @Autowired
    private SysMenuTlService sysMenuTlService;

    @Autowired
    private BaseCacheManager baseCacheManager;

    @Autowired
    private JedisSentinelPool jedisSentinelPool;

    /** the translation of the menu in the language, or null when it has none */
    public SysMenuTl getSysMenusTlById(String menuId, String languageCode) {
        // The anonymous TypeReference subclass keeps the generic type SysMenuTl available at run
        // time for the conversion.
        return getSysMenusTlById(menuId, languageCode, new TypeReference<SysMenuTl>() {});
    }

    /** the translation of the menu in the language as type, or null when it has none */
    public <T> T getSysMenusTlById(String menuId, String languageCode, TypeReference<T> type) {
        ixrano.platform6.modules.system.sysmenu.domain.SysMenuTl menuTl = sysMenuTlService.getSysMenuTlByCode(menuId, languageCode);
        // A missing translation returns null before any conversion; otherwise JsonHelper turns the
        // service's record into the requested type.
        return menuTl == null ? null : JsonHelper.getInstance().transformDto(menuTl, type);
    }

    /** the menu's name in the language, or null when it has no translation in it */
    public String getSysMenuNameById(String menuId, String languageCode) {
        SysMenuTl menuTl = getSysMenusTlById(menuId, languageCode);
        // Also null when the translation exists but has no name.
        return menuTl == null ? null : menuTl.getName();
    }

    /**
     * Reads the menu's JSON from the PLATFORM6_MENU hash field named by id and maps it straight to
     * the API SysMenu; returns null when the hash has no such field.
     */
    public SysMenu getSysMenuById(String id) {
        String json;
        ShardedJedis jedis = jedisSentinelPool.getResource();
        try {
            json = jedis.hget(MENU_CACHE, id);
        } finally {
            // Placed in finally so the connection goes back to the pool even when hget throws.
            jedisSentinelPool.returnResource(jedis);
        }
        return json == null ? null : JsonHelper.getInstance().readValue(json, SysMenu.class);
    }

    /** the menu of the application with this code, or null */
    public SysMenu getSysMenuByCode(String code, String applicationId) {
        for (ixrano.platform6.modules.system.sysmenu.domain.SysMenu menu : cachedMenus()) {
            // A null code never matches, and a null applicationId matches only menus with no
            // application. When codes repeat, the first menu in order-number order wins.
            if (code != null && code.equals(menu.getCode()) && equal(applicationId, menu.getSysApplicationId())) {
                return toDto(menu);
            }
        }
        return null;
    }

    /** every menu of every application, by order number */
    public List<SysMenu> getAllSysMenus() {
        List<SysMenu> result = new ArrayList<SysMenu>();
        for (ixrano.platform6.modules.system.sysmenu.domain.SysMenu menu : cachedMenus()) {
            result.add(toDto(menu));
        }
        return result;
    }

    /** the direct children of parentId in the application and organisation, by order number */
    public List<SysMenu> getSubSysMenus(String parentId, String applicationId, String orgIdentity) {
        List<SysMenu> result = new ArrayList<SysMenu>();
        for (ixrano.platform6.modules.system.sysmenu.domain.SysMenu menu : cachedMenus()) {
            // All three values must match exactly, and null matches only null; for example, a null
            // parentId selects the menus whose parentId is null.
            if (equal(parentId, menu.getParentId()) && equal(applicationId, menu.getSysApplicationId())
                    && equal(orgIdentity, menu.getOrgIdentity())) {
                result.add(toDto(menu));
            }
        }
        return result;
    }

    /** every menu of the application as type, by order number */
    public <T> List<T> getAllSysMenusByList(String applicationId, TypeReference<T> type) {
        List<ixrano.platform6.modules.system.sysmenu.domain.SysMenu> menus = new ArrayList<ixrano.platform6.modules.system.sysmenu.domain.SysMenu>();
        for (ixrano.platform6.modules.system.sysmenu.domain.SysMenu menu : cachedMenus()) {
            if (equal(applicationId, menu.getSysApplicationId())) {
                menus.add(menu);
            }
        }
        // Round-trips through JSON: the filtered domain menus are written out and read back as a
        // List of the requested element type, which listOf builds.
        return JsonHelper.getInstance().readValue(JsonHelper.getInstance().writeValueAsString(menus), listOf(type));
    }

    /**
     * The menus the user may see in the application and organisation, as encapsulationPermissions
     * stored them, or null when they are not stored.
     */
    public <T> List<T> getUserSysMenus(String applicationId, String orgId, String userId, TypeReference<T> type) {
        String json;
        ShardedJedis jedis = jedisSentinelPool.getResource();
        try {
            // A missing key gives null, and the method returns that null as is rather than an
            // empty list.
            json = jedis.get(userMenuKey(applicationId, orgId, userId));
        } finally {
            jedisSentinelPool.returnResource(jedis);
        }
        return json == null ? null : JsonHelper.getInstance().<List<T>>readValue(json, listOf(type));
    }

    /** Stores the menus the user may see in the application and organisation. */
    public void encapsulationPermissions(String applicationId, String orgId, String userId, List<SysMenuVo> menus) {
        String json = JsonHelper.getInstance().writeValueAsString(menus);
        ShardedJedis jedis = jedisSentinelPool.getResource();
        try {
            // Overwrites any earlier list under the key and sets no expiry, so the entry lasts
            // until it is cleared or written again.
            jedis.set(userMenuKey(applicationId, orgId, userId), json);
        } finally {
            jedisSentinelPool.returnResource(jedis);
        }
    }

    /** the menu tree under parentId as flat rows, see SysMenuService#recurgetSysMenuInfoByParentId */
    public List<Map<String, Object>> recurgetSysMenuInfoByParentId(String languageCode, String applicationId, String parentId,
            int level, String targetType, String targetId) {
        return sysMenuService.recurgetSysMenuInfoByParentId(languageCode, applicationId, parentId, level, targetType, targetId);
    }

    public void reloadHomePageMenuCache() {
        sysMenuService.reloadHomePageMenuCache();
    }

    private List<ixrano.platform6.modules.system.sysmenu.domain.SysMenu> cachedMenus() {
        // Fetches the whole hash on each call, so every list or code lookup costs one full cache
        // read.
        List<ixrano.platform6.modules.system.sysmenu.domain.SysMenu> menus = baseCacheManager.getAllFromCache(MENU_CACHE,
                new TypeReference<ixrano.platform6.modules.system.sysmenu.domain.SysMenu>() {});
        // Sorts the fetched list in place; Collections.sort is stable, so menus with equal order
        // numbers keep the order the cache returned.
        Collections.sort(menus, BY_ORDER);
        return menus;
    }

    private static SysMenu toDto(ixrano.platform6.modules.system.sysmenu.domain.SysMenu menu) {
        SysMenu dto = new SysMenu();
        // Copies the cached menu's properties into the new API object, target first.
        PojoUtil.copyProperties(dto, menu);
        return dto;
    }

    private static JavaType listOf(TypeReference<?> type) {
        // TypeReference gives only the element type; this wraps it as a List of that type so that
        // JSON arrays map to typed elements.
        return JsonHelper.getInstance().getTypeFactory().constructCollectionType(List.class,
                JsonHelper.getInstance().getTypeFactory().constructType(type));
    }

    private static String userMenuKey(String applicationId, String orgId, String userId) {
        // Example: userId u1, application a1 and organisation o1 give
        // PLATFORM6_PERMISS_USERID_u1_a1_o1; a null id appears as the text null.
        return USER_MENU_CACHE + userId + "_" + applicationId + "_" + orgId;
    }

    private static boolean equal(String a, String b) {
        // Null-safe equality: null equals only null.
        return a == null ? b == null : a.equals(b);
    }
}
