/*
 * Wraps a list of CircleModel in datalist, which is null until setDatalist runs.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList11 {
	private List<CircleModel> datalist;

	public List<CircleModel> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<CircleModel> datalist) {
		this.datalist = datalist;
	}
	
}
