/*
 * Jackson-bound column holding an id and a list of ConfigPortletModel entries; unknown JSON
 * properties are skipped when read instead of failing the read.
 */
package ixrano.platform6.modules.system.sysportal.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigColumnModel {
	
	private String id;
	
	private ArrayList<ConfigPortletModel> column;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<ConfigPortletModel> getColumn() {
		return column;
	}

	public void setColumn(ArrayList<ConfigPortletModel> column) {
		this.column = column;
	}

}
