/*
 * Jackson-bound holder for one portlet string inside a column; unknown JSON properties are ignored
 * when read.
 */
package ixrano.platform6.modules.system.sysportal.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigPortletModel {
	
	private String portlet;

	public String getPortlet() {
		return portlet;
	}

	public void setPortlet(String portlet) {
		this.portlet = portlet;
	}
}
