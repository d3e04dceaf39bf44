/*
 * At startup, once Spring has built the bean, hands four entity classes to
 * BaseCacheManager.loaderBeanList, one after another: password template levels, password
 * templates, password configuration and users' old passwords.
 */
package ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service.impl;

import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordConfigure;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTemplet;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.domain.SysPasswordTempletLevel;
import ixrano.platform6.modules.system.syspassword.syspasswordconfigure.service.SysPasswordTempletLoader;
import ixrano.platform6.modules.system.syspassword.sysuseroldpassword.domain.SysUserOldPassword;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 启动时将密码模板、密码配置及历史密码加载到缓存
 */
@Service
public class SysPasswordTempletLoaderImpl implements SysPasswordTempletLoader {

    @Autowired
    private BaseCacheManager baseCacheManager;

    @Override
    @PostConstruct
    public void load() {
        // The calls run in this order, and an exception from one stops the later loads.
        baseCacheManager.loaderBeanList(SysPasswordTempletLevel.class);
        baseCacheManager.loaderBeanList(SysPasswordTemplet.class);
        baseCacheManager.loaderBeanList(SysPasswordConfigure.class);
        baseCacheManager.loaderBeanList(SysUserOldPassword.class);
    }
}
