/*
 * Registers a cache loader for SysApplication: registerLoaderMapper reports the same class that
 * loader passes to the cache manager, and filling the cache is left to
 * BaseCacheManager.loaderBeanList.
 */
package ixrano.platform6.modules.system.sysapplication.service.impl;

import ixrano.platform6.api.application.dto.SysApplication;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysApplicationLoaderImpl extends RedisCacheLoader<MenuDto,List<SysApplication>>{
    @Autowired
    private BaseCacheManager baseCacheManager;
    @Override
    public void loader() {
        baseCacheManager.loaderBeanList(SysApplication.class);
    }

    @Override
    public Class registerLoaderMapper() {
        return SysApplication.class;
    }
}
