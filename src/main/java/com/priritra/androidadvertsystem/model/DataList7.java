/*
 * Wraps a list of BindCardInfo in datalist, which is null until setDatalist is called.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList7 {
	private List<BindCardInfo> datalist;

	public List<BindCardInfo> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<BindCardInfo> datalist) {
		this.datalist = datalist;
	}
}
