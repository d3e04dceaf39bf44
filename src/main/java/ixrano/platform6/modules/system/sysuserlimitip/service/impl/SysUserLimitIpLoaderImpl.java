/*
 * Hands the SysUserLimitIp entity class to the shared cache manager so it loads those records.
 * Because load is marked @PostConstruct, it runs once after the cache manager has been injected,
 * and it can also be called again through the loader interface.
 */
package ixrano.platform6.modules.system.sysuserlimitip.service.impl;

import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysuserlimitip.domain.SysUserLimitIp;
import ixrano.platform6.modules.system.sysuserlimitip.service.SysUserLimitIpLoader;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserLimitIpLoaderImpl implements SysUserLimitIpLoader {

    @Autowired
    private BaseCacheManager baseCacheManager;
    @Override
    @PostConstruct
    public void load() {
        baseCacheManager.loaderBeanList(SysUserLimitIp.class);
    }
}
