package com.priritra.androidadvertsystem.model;

public class NetBaseModel {
	public String id;
	/**
	 * expirationTime is a long and reads 0 until assigned.
	 */
	public long expirationTime;
	private String ui_id;// 用户id ueserId
	private String phone;
}
