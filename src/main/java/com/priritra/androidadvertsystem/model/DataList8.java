/*
 * Stores a list of TransactionModel in a field named details, which is read and written through
 * getDatalist and setDatalist.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList8 {
	private List<TransactionModel> details;

	public List<TransactionModel> getDatalist() {
		return details;
	}

	public void setDatalist(List<TransactionModel> datalist) {
		this.details = datalist;
	}
}
