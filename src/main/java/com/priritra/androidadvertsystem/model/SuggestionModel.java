/*
 * Holds three strings with getters and setters: the message text, the sender flag and the send
 * time. send_time is kept as the text it was given, with no parsing or time zone, and friend is
 * compared as text.
 */
package com.priritra.androidadvertsystem.model;

/**
 * A feedback message; friend "0" is the user's own.
 */
public class SuggestionModel {
	private String content;
	private String friend;
	private String send_time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFriend() {
		return friend;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
}
