/*
 * Single-method contract whose implementation fills the grant cache.
 */
package ixrano.platform6.modules.system.sysapprole.service;

public interface SysAppRoleLoader {
	
	/**
	 * 加载到缓存中
	 */
	public void load();
}
