/*
 * Only the datalist object of the reply is read, and it is mapped into one DataList held in a
 * field of the same name.
 */
package com.priritra.androidadvertsystem.model;

/**
 * Gson root of getadvert.
 */
public class AdvertModel {
	private DataList datalist;

	public DataList getDatalist() {
		return datalist;
	}
}
