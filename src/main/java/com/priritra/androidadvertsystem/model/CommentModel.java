/*
 * Wraps the reply's datalist object as a DataList4, which stays null if the key is absent.
 */
package com.priritra.androidadvertsystem.model;

/**
 * Gson root of snscommentlist.
 */
public class CommentModel {
	private DataList4 datalist;

	public DataList4 getDatalist() {
		return datalist;
	}
}
