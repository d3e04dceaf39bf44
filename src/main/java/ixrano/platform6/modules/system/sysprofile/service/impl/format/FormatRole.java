/*
 * Fills a display map for a role-scoped profile value: a localized label goes under the level-code
 * key, and the role name found by id goes under the level-value key.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl.format;

import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.core.locale.PlatformLocalesJSTL;
import ixrano.platform6.modules.system.sysprofile.service.impl.FormatProfileValue;

import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 角色
 *
 */
public class FormatRole extends FormatProfileValue {
	@Autowired
	private SysRoleAPI sysRoleAPI;
	@Override
	public void format(Map<String,Object> map,String value, Locale local) {
		map.put(this.LEVEL_CODE_NAME, PlatformLocalesJSTL.getBundleValue("SysProfileOptionServiceImpl.role.name",local));
		// The role lookup receives only the id and no locale.
		map.put(this.LEVEL_VALUE_NAME, sysRoleAPI.getSysRoleNameById(value));
	}
}
