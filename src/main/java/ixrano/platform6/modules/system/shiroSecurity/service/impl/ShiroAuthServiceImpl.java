package ixrano.platform6.modules.system.shiroSecurity.service.impl;

import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.modules.system.shiroSecurity.service.IAuthService;
import ixrano.platform6.modules.system.shiroSecurity.service.IShiroRoleAndPermissonService;
import ixrano.platform6.modules.system.sysmenu.dao.SysMenuDao;
import ixrano.platform6.modules.system.sysmenu.domain.SysMenu;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.shiro.spring.web.ShiroFilterFactoryBean;
import org.apache.shiro.web.filter.AccessControlFilter;
import org.apache.shiro.web.filter.mgt.DefaultFilterChainManager;
import org.apache.shiro.web.filter.mgt.PathMatchingFilterChainResolver;
import org.apache.shiro.web.servlet.AbstractShiroFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Shiro's URL rules and the role and permission lookups of a login. The rules come from the
 * menus: a menu page asks for a login and for the permission named by its URL, which the access
 * control grants; a menu that no access control names only asks for a login when
 * platform.defaultPageAuthIsGranted is true. Paths that no rule names pass unfiltered; the first
 * rule is Shiro's login URL, where its form login filter takes the login.
 */
@Service
public class ShiroAuthServiceImpl implements IAuthService {

    private static final Logger logger = LoggerFactory.getLogger(ShiroAuthServiceImpl.class);

    @Autowired
    private IShiroRoleAndPermissonService shiroRoleAndPermissonService;

    @Autowired
    private SysMenuDao sysMenuDao;

    /** Shiro's filter as the Spring context defines it; absent while Shiro is not joined */
    @Autowired(required = false)
    private ShiroFilterFactoryBean shiroFilterFactoryBean;

    /**
     * The filter chain definitions in Shiro's INI form, one "path = filters" line per menu page,
     * for example "/system/sysmenu/index = authc, perms["/system/sysmenu/index"]".
     */
    @Override
    public String loadFilterChainDefinitions() {
        Set<String> defaultUrls = new HashSet<String>();
        for (SysMenu menu : sysMenuDao.getAllSysMenusNotInPermisson()) {
            defaultUrls.add(menu.getUrl());
        }
        boolean defaultGranted = PlatformProperties.defaultPageAuthIsGranted();
        Map<String, String> chains = new LinkedHashMap<String, String>();
        // Shiro's form login takes the login (a POST of username and password) at its login URL
        chains.put(AccessControlFilter.DEFAULT_LOGIN_URL, "authc");
        for (String url : sysMenuDao.getAllMenuUrl()) {
            String path = chainPath(url);
            if (path == null || chains.containsKey(path)) {
                continue;
            }
            if (defaultGranted && defaultUrls.contains(url)) {
                chains.put(path, "authc");
            } else {
                chains.put(path, "authc, perms[\"" + SecurityUtil.permissCassFullAuthIsGranted(url) + "\"]");
            }
        }
        StringBuilder definitions = new StringBuilder();
        for (Map.Entry<String, String> chain : chains.entrySet()) {
            definitions.append(chain.getKey()).append(" = ").append(chain.getValue()).append('\n');
        }
        return definitions.toString();
    }

    /**
     * Rebuilds the chains of the running Shiro filter from loadFilterChainDefinitions, so that
     * changed menus and permissions take effect without a restart.
     */
    @Override
    public synchronized void reCreateFilterChains() {
        if (shiroFilterFactoryBean == null) {
            logger.warn("no Shiro filter is defined, no filter chains to rebuild");
            return;
        }
        AbstractShiroFilter shiroFilter;
        try {
            shiroFilter = shiroFilterFactoryBean.getObject();
        } catch (Exception e) {
            throw new IllegalStateException("Shiro filter is not available: " + e.getMessage(), e);
        }
        PathMatchingFilterChainResolver resolver = (PathMatchingFilterChainResolver) shiroFilter.getFilterChainResolver();
        DefaultFilterChainManager manager = (DefaultFilterChainManager) resolver.getFilterChainManager();
        shiroFilterFactoryBean.setFilterChainDefinitions(loadFilterChainDefinitions());
        // the chains are built on a new manager and swapped in whole, so requests see the old or the new set
        DefaultFilterChainManager rebuilt = new DefaultFilterChainManager();
        rebuilt.setFilterConfig(manager.getFilterConfig());
        rebuilt.setFilters(manager.getFilters());
        Map<String, String> definitions = shiroFilterFactoryBean.getFilterChainDefinitionMap();
        if (definitions != null) {
            for (Map.Entry<String, String> chain : definitions.entrySet()) {
                rebuilt.createChain(chain.getKey(), chain.getValue());
            }
        }
        resolver.setFilterChainManager(rebuilt);
    }

    /** role names of the user (the realm passes the user id) */
    @Override
    public Set<String> findRoles(String loginName) {
        return shiroRoleAndPermissonService.findRoles(loginName);
    }

    /**
     * Permissions of a user in an application and organization; the arguments are handed on in
     * the order the realm gives them: user id, application id, org identity.
     */
    @Override
    public Set<String> findPermissions(String userId, String applicationId, String orgId) {
        return shiroRoleAndPermissonService.findPermissions(userId, applicationId, orgId);
    }

    /**
     * The path of a chain for a menu URL: the URL without its query, starting with "/"; null for
     * an empty or external URL, or one that the INI form cannot hold.
     */
    private static String chainPath(String url) {
        if (url == null || url.trim().isEmpty() || url.contains("://")) {
            return null;
        }
        String path = url.trim();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.isEmpty() || path.contains("=") || path.contains(":") || path.contains(" ") || path.contains("\"")) {
            return null;
        }
        return path.startsWith("/") ? path : "/" + path;
    }
}
