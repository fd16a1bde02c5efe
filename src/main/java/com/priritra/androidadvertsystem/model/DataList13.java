/*
 * Holds a list of IndexDetailsModel and one Tishi block of string texts; both are null until their
 * setters run.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList13 {
	private List<IndexDetailsModel> datalist;
	
	private Tishi tishi;

	public List<IndexDetailsModel> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<IndexDetailsModel> datalist) {
		this.datalist = datalist;
	}

	public Tishi getTishi() {
		return tishi;
	}

	public void setTishi(Tishi tishi) {
		this.tishi = tishi;
	}

	/**
	 * Tishi is a non-static inner class, so creating one directly needs an enclosing DataList13
	 * instance.
	 */
	public class Tishi{
		public String xy_content;//协议
		public String fx_backurl;
		public String yq_title;//邀请title
		public String yqgz;//邀请明细
	}
}
