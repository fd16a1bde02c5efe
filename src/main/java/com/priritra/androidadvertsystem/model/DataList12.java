/*
 * Wraps a list of IndustryModel2 in datalist, which is null until setDatalist is called.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList12 {
	private List<IndustryModel2> datalist;

	public List<IndustryModel2> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<IndustryModel2> datalist) {
		this.datalist = datalist;
	}
	
}
