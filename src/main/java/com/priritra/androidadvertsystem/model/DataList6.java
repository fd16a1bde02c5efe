/*
 * Wraps a list of WalletInfo in datalist, which is null until setDatalist is called.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList6 {
	private List<WalletInfo> datalist;

	public List<WalletInfo> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<WalletInfo> datalist) {
		this.datalist = datalist;
	}
}
