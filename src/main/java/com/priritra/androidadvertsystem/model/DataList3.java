/*
 * Wraps a list of DataListItem3 in datalist, which is null until setDatalist is called.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList3 {
	private List<DataListItem3> datalist;

	public List<DataListItem3> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<DataListItem3> datalist) {
		this.datalist = datalist;
	}
}
