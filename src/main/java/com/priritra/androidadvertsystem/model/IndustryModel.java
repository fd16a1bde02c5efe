/*
 * Here datalist is a JSON array and maps straight to a list of DataListItem2. A missing key leaves
 * the list null.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

/**
 * Gson root of getadvindustry.
 */
public class IndustryModel {
	private List<DataListItem2> datalist;

	public List<DataListItem2> getDatalist() {
		return datalist;
	}
}
