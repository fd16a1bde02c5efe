/*
 * Carries one feed post: its text, image, title, id, counters, share image and link, two per-day
 * amounts and a fee type. Every field is reached through plain getters and setters. The class
 * implements Serializable so an instance can be written out whole and read back.
 */
package com.priritra.androidadvertsystem.model;

import java.io.Serializable;

public class DeatilsModel implements Serializable {
	/**
	 * Fixed stream version; changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String sns_abstract;// 朋友圈正文
	private String sns_image;// 朋友圈图片
	private String sns_name;// 朋友圈标题
	private String sns_id;// 朋友圈id
	/**
	 * The comment and praise counts are Strings, so arithmetic on them requires parsing first.
	 */
	private String sns_comment;// 评论数
	private String sns_praise;// 点赞数
	private String sns_fximage;// 动态评论分享图片
	private String sns_visiturl;// 动态评论分享网址
	/**
	 * sns_daymoney and daymoney are separate floats that both start at 0.0f; setting one leaves
	 * the other unchanged.
	 */
	private float sns_daymoney;// 每日查看获取的金额
	private float daymoney;// 每日查看获取的金额
	private int sns_fee_type;

	/**
	 * Only the sns_abstract and sns_image accessors lock on the instance; the other accessors take
	 * no lock.
	 */
	public synchronized String getSns_abstract() {
		return sns_abstract;
	}

	public synchronized void setSns_abstract(String sns_abstract) {
		this.sns_abstract = sns_abstract;
	}

	public synchronized String getSns_image() {
		return sns_image;
	}

	public synchronized void setSns_image(String sns_image) {
		this.sns_image = sns_image;
	}

	public String getSns_name() {
		return sns_name;
	}

	public void setSns_name(String sns_name) {
		this.sns_name = sns_name;
	}

	public String getSns_id() {
		return sns_id;
	}

	public void setSns_id(String sns_id) {
		this.sns_id = sns_id;
	}

	public String getSns_comment() {
		return sns_comment;
	}

	public void setSns_comment(String sns_comment) {
		this.sns_comment = sns_comment;
	}

	public String getSns_praise() {
		return sns_praise;
	}

	public void setSns_praise(String sns_praise) {
		this.sns_praise = sns_praise;
	}

	/**
	 * Static accessor that returns the constant serialVersionUID, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getSns_fximage() {
		return sns_fximage;
	}

	public void setSns_fximage(String sns_fximage) {
		this.sns_fximage = sns_fximage;
	}

	public String getSns_visiturl() {
		return sns_visiturl;
	}

	public void setSns_visiturl(String sns_visiturl) {
		this.sns_visiturl = sns_visiturl;
	}

	public float getSns_daymoney() {
		return sns_daymoney;
	}

	public void setSns_daymoney(float sns_daymoney) {
		this.sns_daymoney = sns_daymoney;
	}

	public float getDaymoney() {
		return daymoney;
	}

	public void setDaymoney(float daymoney) {
		this.daymoney = daymoney;
	}

	public int getSns_fee_type() {
		return sns_fee_type;
	}

	public void setSns_fee_type(int sns_fee_type) {
		this.sns_fee_type = sns_fee_type;
	}

}
