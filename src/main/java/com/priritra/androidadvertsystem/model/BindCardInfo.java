/*
 * Serializable value object describing one bound bank card. It has nine fields, each with a getter
 * and setter, and no accessor validates or converts its value.
 */
package com.priritra.androidadvertsystem.model;

import java.io.Serializable;

public class BindCardInfo implements Serializable{
	/*
	 * bcar_name: 姓名， bank_logo:银行logo，
	* bank_id:银行id，bcar_id：银行绑定id，
	* bank_city:银行归属地（城市），
	* bank_name：银行名称，bcar_type:银行卡类型，
	*bcar_bankaccount：账号
	 */
	private static final long serialVersionUID = 1104467500707933961L;
	private String bcar_name;// own 所用人姓名
	private String bank_logo;// own 银行logo
	private String bank_name;// own 银行名称
	private String bank_city;// own 银行城市
	/**
	 * bank_id, bcar_id, bcar_type and isChecked are ints, so they read 0 until set; the string
	 * fields read null until set.
	 */
	private int bank_id;// own 银行Id
	private int bcar_id;// own 绑定银行id
	private int bcar_type;//银行卡类型
	private String bcar_bankaccount;// own 账号
	private int isChecked;//0:未 选中;1:选中
	
	public int getBcar_type() {
		return bcar_type;
	}
	public void setBcar_type(int bcar_type) {
		this.bcar_type = bcar_type;
	}
	public String getBcar_bankaccount() {
		return bcar_bankaccount;
	}
	public void setBcar_bankaccount(String bcar_bankaccount) {
		this.bcar_bankaccount = bcar_bankaccount;
	}
	/**
	 * Only the bcar_id accessors are synchronized on this instance; the other accessors take no
	 * lock.
	 */
	public synchronized int getBcar_id() {
		return bcar_id;
	}
	public synchronized void setBcar_id(int bcar_id) {
		this.bcar_id = bcar_id;
	}
	public int getBank_id() {
		return bank_id;
	}
	public void setBank_id(int bank_id ) {
		this.bank_id = bank_id ;
	}
	/**
	 * isChecked is an int rather than a boolean, so any value besides the two listed is stored and
	 * returned exactly as given.
	 */
	public int getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public String getBcar_name() {
		return bcar_name;
	}
	public void setBcar_name(String bcar_name) {
		this.bcar_name = bcar_name;
	}
	public String getBank_logo() {
		return bank_logo;
	}
	public void setBank_logo(String bank_logo) {
		this.bank_logo = bank_logo;
	}
	public String getBank_city() {
		return bank_city;
	}
	public void setBank_city(String bank_city) {
		this.bank_city = bank_city;
	}
	
}
