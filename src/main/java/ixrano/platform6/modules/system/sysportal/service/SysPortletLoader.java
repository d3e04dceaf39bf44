/*
 * Contract for loading portal configuration into a cache.
 */
package ixrano.platform6.modules.system.sysportal.service;

public interface SysPortletLoader {
	/**
	 * 加载需要缓存门户配置
	 */
	void load();
}
