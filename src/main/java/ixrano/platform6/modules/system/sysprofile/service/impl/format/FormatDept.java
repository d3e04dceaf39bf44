/*
 * Fills a display map for a department-scoped profile value: a localized label goes under the
 * level-code key, and the department name for the id in value goes under the level-value key.
 */
package ixrano.platform6.modules.system.sysprofile.service.impl.format;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.core.locale.PlatformLocalesJSTL;
import ixrano.platform6.modules.system.sysprofile.service.impl.FormatProfileValue;

import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 部门
 *
 */
public class FormatDept extends FormatProfileValue {
	@Autowired
	private SysDeptAPI sysDeptAPI;
	@Override
	public void format(Map<String,Object> map,String value, Locale local) {
		map.put(this.LEVEL_CODE_NAME, PlatformLocalesJSTL.getBundleValue("SysProfileOptionServiceImpl.dept.name",local));
		// The locale is passed in its toString form, for example zh_CN, so a null locale throws
		// here after the label entry is already written.
		map.put(this.LEVEL_VALUE_NAME, sysDeptAPI.getSysDeptNameBySysDeptId(value, local.toString()));
	}
}
