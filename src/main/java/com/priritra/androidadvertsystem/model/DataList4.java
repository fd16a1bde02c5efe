/*
 * Holds a list of DataListItem4 and one SnsDetails, both null until set. Only the SnsDetails
 * accessors are synchronized.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList4 {
	private List<DataListItem4> datalist;

	private SnsDetails sns;

	public List<DataListItem4> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<DataListItem4> datalist) {
		this.datalist = datalist;
	}

	public synchronized SnsDetails getSns() {
		return sns;
	}

	public synchronized void setSns(SnsDetails sns) {
		this.sns = sns;
	}

}
