/*
 * Fills a display map for an application-scoped profile value: a localized label goes under the
 * level-code key, and the application name found by using the value as an id goes under the
 * level-value key.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl.format;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.core.locale.PlatformLocalesJSTL;
import ixrano.platform6.modules.system.sysprofile.service.impl.FormatProfileValue;

import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 返回应用
 *
 */
public class FormatApplication extends FormatProfileValue {
    @Autowired
	protected SysApplicationAPI sysApplicationAPI;
	@Override
	public void format(Map<String,Object> map,String value,Locale local) {
		map.put(this.LEVEL_CODE_NAME, PlatformLocalesJSTL.getBundleValue("SysProfileOptionServiceImpl.applicaton.name",local));
		// The value string is passed to the application API as the id.
		map.put(this.LEVEL_VALUE_NAME, sysApplicationAPI.getAllSysApplicationNameById(value));
	}

}
