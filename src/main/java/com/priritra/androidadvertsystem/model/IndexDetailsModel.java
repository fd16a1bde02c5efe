/*
 * Keeps a post's id and title with two int counters. The counter accessors and the sns_id
 * accessors lock on the instance; the sns_name accessors do not.
 */
package com.priritra.androidadvertsystem.model;

public class IndexDetailsModel {
	private String sns_id;// 朋友圈id
	private String sns_name;// 朋友圈标题
	/**
	 * Both counters read 0 until set, and the setters store any int as given, including negatives.
	 */
	private int edfp_count;// 分享广告获取的次数
	private int edfp_down;// 当前广告还有剩余下载名额

	public synchronized int getEdfp_down() {
		return edfp_down;
	}

	public synchronized void setEdfp_down(int edfp_down) {
		this.edfp_down = edfp_down;
	}

	public synchronized int getEdfp_count() {
		return edfp_count;
	}

	public synchronized void setEdfp_count(int edfp_count) {
		this.edfp_count = edfp_count;
	}

	public synchronized String getSns_id() {
		return sns_id;
	}

	public synchronized void setSns_id(String sns_id) {
		this.sns_id = sns_id;
	}

	public String getSns_name() {
		return sns_name;
	}

	public void setSns_name(String sns_name) {
		this.sns_name = sns_name;
	}

}
