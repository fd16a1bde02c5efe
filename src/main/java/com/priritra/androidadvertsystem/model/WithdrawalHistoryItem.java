/*
 * One withdrawal history entry as public fields; for_amount is an int here, so it cannot hold a
 * fractional amount.
 */
package com.priritra.androidadvertsystem.model;

public class WithdrawalHistoryItem {
	public String ui_id;
	public int det_id;
	public int for_amount;
	public int for_status;
	public int for_paytype;
	public String for_regtime;
	public String bank_name;
	public String bank_logo;
	public int bcar_id;
}
