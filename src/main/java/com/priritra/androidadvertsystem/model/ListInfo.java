/*
 * Holds one list row: a user's name, id and head image, two amounts and a level name. Every
 * accessor locks on the instance, so a single get or set is consistent across threads, but a run
 * of several calls is not atomic.
 */
package com.priritra.androidadvertsystem.model;

public class ListInfo {
	private String ui_name; // 用户名称
	private String ui_id; // 用户id
	private String ui_head;// 用户头像
	/**
	 * The amounts are Strings and are stored and returned exactly as given; nothing here rounds or
	 * formats them.
	 */
	private String total_history; // 历史金额
	private String total_yesterday; // 昨日金额
	private String level_name;//等级名称
	/**
	 * @return the level_name
	 */
	public synchronized String getLevel_name() {
		return level_name;
	}
	/**
	 * @param level_name the level_name to set
	 */
	public synchronized void setLevel_name(String level_name) {
		this.level_name = level_name;
	}
	public synchronized String getUi_name() {
		return ui_name;
	}
	public synchronized void setUi_name(String ui_name) {
		this.ui_name = ui_name;
	}
	public synchronized String getUi_id() {
		return ui_id;
	}
	public synchronized void setUi_id(String ui_id) {
		this.ui_id = ui_id;
	}
	public synchronized String getUi_head() {
		return ui_head;
	}
	public synchronized void setUi_head(String ui_head) {
		this.ui_head = ui_head;
	}
	public synchronized String getTotal_history() {
		return total_history;
	}
	public synchronized void setTotal_history(String total_history) {
		this.total_history = total_history;
	}
	public synchronized String getTotal_yesterday() {
		return total_yesterday;
	}
	public synchronized void setTotal_yesterday(String total_yesterday) {
		this.total_yesterday = total_yesterday;
	}

}
