/*
 * Outermost Jackson-bound model: a list of ConfigColumnsModel, each holding columns that in turn
 * hold portlet entries; unknown properties are ignored.
 */
package ixrano.platform6.modules.system.sysportal.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigResulstModel {
	
	private ArrayList<ConfigColumnsModel> configResulst;

	public ArrayList<ConfigColumnsModel> getConfigResulst() {
		return configResulst;
	}

	public void setConfigResulst(ArrayList<ConfigColumnsModel> configResulst) {
		this.configResulst = configResulst;
	}

}
