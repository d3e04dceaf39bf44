/*
 * Fills a display map for a site-scoped profile value using localized text only.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl.format;

import ixrano.platform6.core.locale.PlatformLocalesJSTL;
import ixrano.platform6.modules.system.sysprofile.service.impl.FormatProfileValue;

import java.util.Locale;
import java.util.Map;

/**
 * 站点
 *
 */
public class FormatSite extends FormatProfileValue {

	@Override
	public void format(Map<String,Object> map,String value, Locale local) {
		map.put(this.LEVEL_CODE_NAME, PlatformLocalesJSTL.getBundleValue("SysProfileOptionServiceImpl.site.name",local));
		// The value argument is never read, so both map entries hold the same site label.
		map.put(this.LEVEL_VALUE_NAME, PlatformLocalesJSTL.getBundleValue("SysProfileOptionServiceImpl.site.name",local));
	}
}
