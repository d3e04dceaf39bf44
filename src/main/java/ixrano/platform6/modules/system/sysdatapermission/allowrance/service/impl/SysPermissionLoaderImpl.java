/*
 * Spring calls load once through @PostConstruct after baseCacheManager is injected; its body is
 * empty, so creating this bean performs no loading.
 */
package ixrano.platform6.modules.system.sysdatapermission.allowrance.service.impl;

import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysdatapermission.allowrance.service.SysPermissionLoader;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 加载数据权限
 */
@Service
public class SysPermissionLoaderImpl implements SysPermissionLoader
{
    @Autowired
    private BaseCacheManager baseCacheManager;

    @PostConstruct
    @Override
    public void load() {
    }
}
