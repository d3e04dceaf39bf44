/*
 * Jackson-bound wrapper for a list of ConfigColumnModel columns; unknown JSON properties are
 * ignored when it is read.
 */
package ixrano.platform6.modules.system.sysportal.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigColumnsModel {
	
	private ArrayList<ConfigColumnModel> columns;

	public ArrayList<ConfigColumnModel> getColumns() {
		return columns;
	}

	public void setColumns(ArrayList<ConfigColumnModel> columns) {
		this.columns = columns;
	}
}
