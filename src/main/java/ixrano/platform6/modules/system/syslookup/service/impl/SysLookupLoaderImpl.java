/*
 * At startup, after injection, this hands four lookup entity classes to the cache manager's
 * loaderBeanList.
 */
package ixrano.platform6.modules.system.syslookup.service.impl;

import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.syslookup.domain.SysLookup;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupTl;
import ixrano.platform6.modules.system.syslookup.domain.SysLookupType;
import ixrano.platform6.modules.system.syslookup.domain.SysSecretRelation;
import ixrano.platform6.modules.system.syslookup.service.SysLookupLoader;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysLookupLoaderImpl implements SysLookupLoader
{
    @Autowired
    private BaseCacheManager baseCacheManager;

    @Override
    @PostConstruct
    public void load()
    {
        // The classes are requested in a fixed order: SysLookup, its Tl variant, SysLookupType,
        // then SysSecretRelation.
        this.baseCacheManager.loaderBeanList(SysLookup.class);
        this.baseCacheManager.loaderBeanList(SysLookupTl.class);
        this.baseCacheManager.loaderBeanList(SysLookupType.class);
        this.baseCacheManager.loaderBeanList(SysSecretRelation.class);
    }
}
