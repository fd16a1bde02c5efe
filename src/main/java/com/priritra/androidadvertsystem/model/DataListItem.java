/*
 * Mutable bean for one ad entry, built from eight private fields with a getter and setter each.
 * The five string fields read null and the three int fields read 0 until their setters run. No
 * accessor checks or converts its value, so whatever is set is returned unchanged.
 */
package com.priritra.androidadvertsystem.model;

public class DataListItem {
	private String advt_area; // 广告屏大小
	private int posit_id; // 广告屏ID
	private String advt_imgurl; // "圆形广告", // 广告图片地址
	private int advt_id; // 主键id
	private String advt_content; // 圆形广告", // 广告描述, //String
	private String advt_name; // "圆形广告", // 广告名称, //String
	private String advt_url; // "圆形广告", // 广告点击图片地址, //String
	private int advt_click; // "585", // 点击量, //int

	public String getAdvt_area() {
		return advt_area;
	}

	public void setAdvt_area(String advt_area) {
		this.advt_area = advt_area;
	}

	public int getPosit_id() {
		return posit_id;
	}

	public void setPosit_id(int posit_id) {
		this.posit_id = posit_id;
	}

	public String getAdvt_imgurl() {
		return advt_imgurl;
	}

	public void setAdvt_imgurl(String advt_imgurl) {
		this.advt_imgurl = advt_imgurl;
	}

	public int getAdvt_id() {
		return advt_id;
	}

	public void setAdvt_id(int advt_id) {
		this.advt_id = advt_id;
	}

	public String getAdvt_content() {
		return advt_content;
	}

	public void setAdvt_content(String advt_content) {
		this.advt_content = advt_content;
	}

	public String getAdvt_name() {
		return advt_name;
	}

	public void setAdvt_name(String advt_name) {
		this.advt_name = advt_name;
	}

	public String getAdvt_url() {
		return advt_url;
	}

	public void setAdvt_url(String advt_url) {
		this.advt_url = advt_url;
	}

	/**
	 * Returns the count as last set; nothing in this class increments it.
	 */
	public int getAdvt_click() {
		return advt_click;
	}

	public void setAdvt_click(int advt_click) {
		this.advt_click = advt_click;
	}
}
