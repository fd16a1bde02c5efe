/*
 * Wraps a list of ListInfo in datalist, which is null until setDatalist is called.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList9 {
    private List<ListInfo> datalist;

	public List<ListInfo> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<ListInfo> datalist) {
		this.datalist = datalist;
	}
}
