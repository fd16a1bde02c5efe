/*
 * Wraps the reply's datalist object as a DataList3, which stays null if the key is absent.
 */
package com.priritra.androidadvertsystem.model;

/**
 * Gson root of getSnsSortList.
 */
public class SnsListModel {
	private DataList3 datalist;

	public DataList3 getDatalist() {
		return datalist;
	}
}
