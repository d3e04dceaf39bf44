/*
 * Loads the SysLanguage bean list through the shared BaseCacheManager. The load runs once
 * automatically after Spring injects the manager, and again whenever load is called, as the REST
 * reload endpoint does.
 */
package ixrano.platform6.modules.system.syslanguage.service.impl;

import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.syslanguage.domain.SysLanguage;
import ixrano.platform6.modules.system.syslanguage.service.SysLanguageLoader;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 多语言自定义资源
 *
 */
@Service
public class SysLanguageLoaderImpl implements SysLanguageLoader
{

	@Autowired
	private BaseCacheManager baseCacheManager;

	/**
	 * 程序启动执行
	 *
	 */
	@PostConstruct
	public void load(){
		baseCacheManager.loaderBeanList(SysLanguage.class);
	}
}
