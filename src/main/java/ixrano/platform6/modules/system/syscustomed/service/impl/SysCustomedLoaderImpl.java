/*
 * Hands the SysCustomed class to the shared cache manager's bean-list loader as soon as the Spring
 * bean is ready.
 */
package ixrano.platform6.modules.system.syscustomed.service.impl;

import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.syscustomed.domain.SysCustomed;
import ixrano.platform6.modules.system.syscustomed.service.SysCustomedLoader;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysCustomedLoaderImpl implements  SysCustomedLoader {
    @Autowired
    private BaseCacheManager baseCacheManager;
    @Override
    @PostConstruct
    public void load() {
        baseCacheManager.loaderBeanList(SysCustomed.class);
    }
}
