/*
 * Holds one user's profile as plain mutable fields. Each field is read and written only through
 * its own getter and setter pair, with no checks or conversion. An unset String reads as null and
 * an unset int as 0.
 */
package com.priritra.androidadvertsystem.model;

public class DataModel {
	private String au_nickname ;//用户昵称
	private String au_name ;//用户姓名
	/**
	 * au_age is kept as a String, so any caller that compares or computes ages must parse it and
	 * handle null or non-numeric text itself.
	 */
	private String au_age ;//用户年龄
	private String au_love ;//用户爱好
	private String ui_head ;//用户头像
	/**
	 * As with the other int fields here, au_pid reads 0 until set, so 0 cannot be told apart from
	 * a value that was never assigned.
	 */
	private int au_pid ;//职业id
	private String au_area ;//用户地址
	private String au_duty ;//用户职业
	private int ui_type;//用户vip状态
	/**
	 * au_coordinate is a single int; UserInfoModel instead keeps its coordinate as the String
	 * au_coordinatex, so moving data between the two needs an explicit conversion.
	 */
	private int au_coordinate;//用户坐标
	private String ui_tel;//电话
	private int ui_status;//状态
	private int au_class ;//级别
	private int au_sex ;//性别
	/**
	 * au_id (int) and ui_id (String) are independent fields, and setting one never changes the
	 * other.
	 */
	private int au_id ;//id
	private String ui_id ;//id
	public int getAu_class() {
		return au_class;
	}
	public void setAu_class(int au_class) {
		this.au_class = au_class;
	}
	public String getAu_area() {
		return au_area;
	}
	public void setAu_area(String au_area) {
		this.au_area = au_area;
	}
	public String getAu_duty() {
		return au_duty;
	}
	public void setAu_duty(String au_duty) {
		this.au_duty = au_duty;
	}
	public String getAu_nickname() {
		return au_nickname;
	}
	public void setAu_nickname(String au_nickname) {
		this.au_nickname = au_nickname;
	}
	public String getAu_name() {
		return au_name;
	}
	public void setAu_name(String au_name) {
		this.au_name = au_name;
	}
	public String getAu_age() {
		return au_age;
	}
	public void setAu_age(String au_age) {
		this.au_age = au_age;
	}
	public String getAu_love() {
		return au_love;
	}
	public void setAu_love(String au_love) {
		this.au_love = au_love;
	}
	public String getUi_head() {
		return ui_head;
	}
	public void setUi_head(String ui_head) {
		this.ui_head = ui_head;
	}
	public int getAu_pid() {
		return au_pid;
	}
	public void setAu_pid(int au_pid) {
		this.au_pid = au_pid;
	}
	public int getUi_type() {
		return ui_type;
	}
	public void setUi_type(int ui_type) {
		this.ui_type = ui_type;
	}
	public int getAu_coordinate() {
		return au_coordinate;
	}
	public void setAu_coordinate(int au_coordinate) {
		this.au_coordinate = au_coordinate;
	}
	public String getUi_tel() {
		return ui_tel;
	}
	public void setUi_tel(String ui_tel) {
		this.ui_tel = ui_tel;
	}
	public int getUi_status() {
		return ui_status;
	}
	public void setUi_status(int ui_status) {
		this.ui_status = ui_status;
	}
	public int getAu_sex() {
		return au_sex;
	}
	public void setAu_sex(int au_sex) {
		this.au_sex = au_sex;
	}
	public int getAu_id() {
		return au_id;
	}
	public void setAu_id(int au_id) {
		this.au_id = au_id;
	}
	public String getUi_id() {
		return ui_id;
	}
	public void setUi_id(String ui_id) {
		this.ui_id = ui_id;
	}
}
