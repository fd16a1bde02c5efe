/*
 * Holds a token id and its expiry time. id and expirationTime are public and can also be read and
 * set through the getters and setters.
 */
package com.priritra.androidadvertsystem.model;

public class TokenModel {
	public String id;
	/**
	 * expirationTime is a long and reads 0 until assigned.
	 */
	public long expirationTime;
	private String ui_id;// 用户id ueserId
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}
}
