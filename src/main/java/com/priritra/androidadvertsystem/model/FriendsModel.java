/*
 * The reply's data array is read into a list of FriendsItem, which stays null when the key is
 * missing.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

/**
 * Gson root of snsdynamics.
 */
public class FriendsModel {
	private List<FriendsItem> data;

	public List<FriendsItem> getData() {
		return data;
	}
}
