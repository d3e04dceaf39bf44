/*
 * Contract for a single call that loads menu cache data.
 */
package ixrano.platform6.modules.system.sysmenu.service;

public interface SysMenuLoader {

	/**
	 * @description 加载菜单缓存数据
	 */
	void load();

}
