/*
 * Spring bean that, right after injection, has the cache manager load the SysMessage entity list.
 */
package ixrano.platform6.modules.system.sysmessage.service.impl;

import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.sysmessage.domain.SysMessage;
import ixrano.platform6.modules.system.sysmessage.service.SysMessageLoader;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysMessageLoaderImpl implements SysMessageLoader {

    @Autowired
    private BaseCacheManager baseCacheManager;

    @Override
    @PostConstruct
    public void load() {
        baseCacheManager.loaderBeanList(SysMessage.class);
    }
}
