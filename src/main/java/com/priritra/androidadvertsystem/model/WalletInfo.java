/*
 * Holds a wallet's id, number and earnings totals. Each field sits behind accessors that lock on
 * the instance, and each get or set is a single locked step. The amounts are Strings, stored and
 * returned exactly as given.
 */
package com.priritra.androidadvertsystem.model;

public class WalletInfo {
	private String uiid; // 用户钱包号
	/**
	 * id is a double, so a whole number prints with a fractional part; for example,
	 * String.valueOf(12.0) gives "12.0", not "12".
	 */
	private double id;
	/**
	 * The totals are independent Strings, and nothing here keeps them consistent with one another.
	 */
	private String total_amount; // 红包金额
	private String total_today; // 今日赚取金额
	private String total_yesterday; // 昨日赚取金额
	private String total_month; // 本月赚取金额
	private String total_history; // 历史赚取金额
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
	public synchronized String getTotal_amount() {
		return total_amount;
	}
	public synchronized void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public synchronized String getTotal_today() {
		return total_today;
	}
	public synchronized void setTotal_today(String total_today) {
		this.total_today = total_today;
	}
	public synchronized double getId() {
		return id;
	}
	public synchronized void setId(double id) {
		this.id = id;
	}
	public synchronized String getTotal_month() {
		return total_month;
	}
	public synchronized void setTotal_month(String total_month) {
		this.total_month = total_month;
	}
	public synchronized String getUiid() {
		return uiid;
	}
	public synchronized void setUiid(String uiid) {
		this.uiid = uiid;
	}

	
	
}
