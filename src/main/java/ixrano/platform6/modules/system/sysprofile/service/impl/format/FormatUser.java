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
	 * value must be the id of an existing user, because getName is called directly on the lookup
	 * result.
	 */
	@Override
	public void format(Map<String,Object> map,String value, Locale local) {
		map.put(this.LEVEL_CODE_NAME, PlatformLocalesJSTL.getBundleValue("SysProfileOptionServiceImpl.user.name",local));
		map.put(this.LEVEL_VALUE_NAME, sysUserAPI.getSysUserById(value).getName());
	}
}
