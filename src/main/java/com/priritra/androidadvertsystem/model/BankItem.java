/*
 * Holds a bank's id, name and logo as strings. There are no setters, so the fields get their
 * values only by reflection, such as a JSON mapper.
 */
package com.priritra.androidadvertsystem.model;

/**
 * A bank of the getbank list.
 */
public class BankItem {
	private String bank_id;
	private String bank_name;
	private String bank_logo;

	public String getBank_id() {
		return bank_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getBank_logo() {
		return bank_logo;
	}
}
