/*
 * Mutable holder for one phone contact: a display name, a number, a sort key and an optional photo
 * bitmap, each with a plain getter and setter. Nothing is validated, so any field may be null.
 */
package com.priritra.androidadvertsystem.model;

import android.graphics.Bitmap;

/**
 * A phone contact; store_key is its sort letter.
 */
public class ContactInfo {
	private String name;
	private String number;
	private String store_key;
	private Bitmap photo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getStore_key() {
		return store_key;
	}

	public void setStore_key(String store_key) {
		this.store_key = store_key;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
}
