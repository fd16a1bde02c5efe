/*
 * Wraps a list of SuggestionModel in the field datalist, which stays null until setDatalist is
 * called.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList10 {
	private List<SuggestionModel> datalist;

	public List<SuggestionModel> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<SuggestionModel> datalist) {
		this.datalist = datalist;
	}
	
}
