/*
 * Warms the cache at startup. @PostConstruct makes Spring call load once after injection, so the
 * cache manager loads all SysPortletConfig beans itself and then receives the portal menus read
 * through SysPortletMenuDao.
 */
package ixrano.platform6.modules.system.sysportal.service.impl;

import ixrano.platform6.api.portal.dto.SysPortalMenu;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysportal.dao.SysPortletMenuDao;
import ixrano.platform6.modules.system.sysportal.domain.SysPortletConfig;
import ixrano.platform6.modules.system.sysportal.service.SysPortletLoader;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysPortletLoaderImpl implements SysPortletLoader{

    @Autowired
    private BaseCacheManager baseCacheManager;
    @Autowired
    private SysPortletMenuDao dao;
    
    @Override
    @PostConstruct
    public void load() {
        //加载门户栏目到缓存
        this.baseCacheManager.loaderBeanList(SysPortletConfig.class);
        //加载门户栏目所导入的菜单
        List<SysPortalMenu> menuList =  dao.getAllPortalMenus();
        // Menus are passed in explicitly, so the cache manager stores the list the DAO returned
        // instead of loading it itself.
        this.baseCacheManager.loaderBeanList(SysPortalMenu.class, menuList);
    }

}
