/*
 * Holds a post's praise and comment counts as Strings, behind getters and setters that all lock on
 * the instance.
 */
package com.priritra.androidadvertsystem.model;

public class SnsDetails {
	private String sns_praise;// 点赞数
	private String sns_comment;// 评论数

	public synchronized String getSns_praise() {
		return sns_praise;
	}

	public synchronized void setSns_praise(String sns_praise) {
		this.sns_praise = sns_praise;
	}

	public synchronized String getSns_comment() {
		return sns_comment;
	}

	public synchronized void setSns_comment(String sns_comment) {
		this.sns_comment = sns_comment;
	}
}
