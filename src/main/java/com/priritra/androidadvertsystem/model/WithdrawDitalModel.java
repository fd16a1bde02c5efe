/*
 * Public fields for one withdrawal record; for_amount is a String here, and for_status an int
 * defaulting to 0.
 */
package com.priritra.androidadvertsystem.model;

public class WithdrawDitalModel {

	public String det_time;
	public int for_status;
	public String for_batchnumber;
	public String for_amount;
	public String bank_name;
	public String for_regtime;


}
