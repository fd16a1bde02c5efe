/*
 * Wraps a list of BankItem in datalist, which is null until setDatalist is called.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList5 {
	private List<BankItem> datalist;

	public List<BankItem> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<BankItem> datalist) {
		this.datalist = datalist;
	}

}
