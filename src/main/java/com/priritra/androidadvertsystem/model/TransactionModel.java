/*
 * Holds one balance change: the time, type, amount, the balances before and after, and a direction
 * flag. Every field is a String, reached through plain getters and setters with no parsing.
 */
package com.priritra.androidadvertsystem.model;

public class TransactionModel {
	private String det_time; // 变化时间
	private String det_use; // 变化类型:
	/**
	 * The amount and the before and after balances are separate Strings, and no code here derives
	 * one from the others.
	 */
	private String det_usemone; // 金额
	private String det_aftermoney; // 后的金额
	private String det_beforemoney; // 前的金额
	/**
	 * det_operator is a String, so tests for "1" must use equals, because == compares references.
	 */
	private String det_operator; // 向1为收入

	public String getDet_aftermoney() {
		return det_aftermoney;
	}

	public void setDet_aftermoney(String det_aftermoney) {
		this.det_aftermoney = det_aftermoney;
	}

	public String getDet_use() {
		return det_use;
	}

	public void setDet_use(String det_use) {
		this.det_use = det_use;
	}

	public String getDet_operator() {
		return det_operator;
	}

	public void setDet_operator(String det_operator) {
		this.det_operator = det_operator;
	}

	public String getDet_beforemoney() {
		return det_beforemoney;
	}

	public void setDet_beforemoney(String det_beforemoney) {
		this.det_beforemoney = det_beforemoney;
	}

	public String getDet_time() {
		return det_time;
	}

	public void setDet_time(String det_time) {
		this.det_time = det_time;
	}

	public String getDet_usemone() {
		return det_usemone;
	}

	public void setDet_usemone(String det_usemone) {
		this.det_usemone = det_usemone;
	}

}
