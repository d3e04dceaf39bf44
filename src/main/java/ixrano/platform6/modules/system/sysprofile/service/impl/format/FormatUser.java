package ixrano.platform6.modules.system.sysprofile.service.impl.format;

import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.core.locale.PlatformLocalesJSTL;
import ixrano.platform6.modules.system.sysprofile.service.impl.FormatProfileValue;

import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户
 *
 */
public class FormatUser extends FormatProfileValue {
	@Autowired
	private SysUserAPI sysUserAPI;
	/**
	 * The user's name by id; "" for a user that no longer exists, as for a role.
	 */
	@Override
	public void format(Map<String,Object> map,String value, Locale local) {
		map.put(this.LEVEL_CODE_NAME, PlatformLocalesJSTL.getBundleValue("SysProfileOptionServiceImpl.user.name",local));
		map.put(this.LEVEL_VALUE_NAME, sysUserAPI.getSysUserNameById(value));
	}
}
