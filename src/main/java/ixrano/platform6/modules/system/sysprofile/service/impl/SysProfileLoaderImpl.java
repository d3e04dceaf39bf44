/*
 * Spring service that asks BaseCacheManager to load the bean list for profile options and then the
 * one for option values. It does this once when the bean is initialised through @PostConstruct,
 * and again each time load() is called, as the reload endpoint does.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl;

import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOption;
import ixrano.platform6.modules.system.sysprofile.domain.SysProfileOptionValue;
import ixrano.platform6.modules.system.sysprofile.service.SysProfileLoader;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysProfileLoaderImpl implements SysProfileLoader {
    @Autowired
    private BaseCacheManager baseCacheManager;

    @Override
    @PostConstruct
    public void load() {
        baseCacheManager.loaderBeanList(SysProfileOption.class);
        baseCacheManager.loaderBeanList(SysProfileOptionValue.class);
    }
}
