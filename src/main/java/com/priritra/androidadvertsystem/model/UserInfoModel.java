/*
 * Holds one user's profile, with a nested Datalist for the invitation title. All of
 * UserInfoModel's own accessors lock on the instance, but Datalist's accessors do not. The class
 * is Serializable and Cloneable, and clone delegates to Object.clone. That makes the copy shallow:
 * field references are copied, not the objects they point to.
 */
package com.priritra.androidadvertsystem.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable, Cloneable {

	/**
	 * Fixed stream version for the outer class; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String au_id;// 用户au_id
	private String au_age;// 年龄
	private String duty_id;// 职业id
	private String duty_name;// 职业名称
	private String circle_name;// 商圈名称
	private String circle_id;// 商圈id
	private String au_coordinatex;// 坐标
	private String au_invitationcode;// 邀请码
	private String ui_address;// 地址
	/**
	 * ui_type is a String, so VIP checks must use equals, for example "0".equals(getUi_type()),
	 * rather than == or numeric comparison.
	 */
	private String ui_type;// vip等级 0不是vip,普通用户
	private String level_name;// vip名称
	private String au_duty;// 职业身份
	private String ui_head;// 用户头像
	/**
	 * au_pid and au_sex are the only int fields and read 0 until set; every other identifier here
	 * is a String.
	 */
	private int au_pid;// pid
	private String au_nickname;// 用户昵称
	private String au_area;// 所在地区
	private int au_sex;// 用户性别
	private String ui_id;// 用户id

	/**
	 * Datalist implements Serializable too, so this object serializes with datalist filled in.
	 */
	public Datalist datalist;

	/**
	 * Datalist is a non-static inner class, so it can only be created through an outer instance
	 * (outer.new Datalist()). It keeps a hidden reference to that outer object, and serializing it
	 * also writes that outer object.
	 */
	public class Datalist implements Serializable {
		private String yq_title;// 用户邀请码

		public String getYq_title() {
			return yq_title;
		}

		public void setYq_title(String yq_title) {
			this.yq_title = yq_title;
		}

	}

	/**
	 * Each accessor locks on the instance, so a getter and setter on different threads cannot
	 * interleave. Separate calls still do not form one atomic update.
	 */
	public synchronized int getAu_pid() {
		return au_pid;
	}

	public synchronized void setAu_pid(int au_pid) {
		this.au_pid = au_pid;
	}

	/**
	 * Works because the class implements Cloneable; without it, Object.clone throws
	 * CloneNotSupportedException. The result is an Object that callers must cast. The copy is
	 * shallow, so original and clone share one datalist: calling setYq_title through the clone
	 * also changes what the original returns.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public synchronized String getAu_id() {
		return au_id;
	}

	public synchronized void setAu_id(String au_id) {
		this.au_id = au_id;
	}

	public synchronized String getAu_age() {
		return au_age;
	}

	public synchronized void setAu_age(String au_age) {
		this.au_age = au_age;
	}

	public synchronized String getDuty_id() {
		return duty_id;
	}

	public synchronized void setDuty_id(String duty_id) {
		this.duty_id = duty_id;
	}

	public synchronized String getDuty_name() {
		return duty_name;
	}

	public synchronized void setDuty_name(String duty_name) {
		this.duty_name = duty_name;
	}

	public synchronized String getCircle_name() {
		return circle_name;
	}

	public synchronized void setCircle_name(String circle_name) {
		this.circle_name = circle_name;
	}

	public synchronized String getCircle_id() {
		return circle_id;
	}

	public synchronized void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

	public synchronized String getAu_coordinatex() {
		return au_coordinatex;
	}

	public synchronized void setAu_coordinatex(String au_coordinatex) {
		this.au_coordinatex = au_coordinatex;
	}

	public synchronized String getAu_invitationcode() {
		return au_invitationcode;
	}

	public synchronized void setAu_invitationcode(String au_invitationcode) {
		this.au_invitationcode = au_invitationcode;
	}

	public synchronized String getUi_address() {
		return ui_address;
	}

	public synchronized void setUi_address(String ui_address) {
		this.ui_address = ui_address;
	}

	public synchronized String getLevel_name() {
		return level_name;
	}

	public synchronized void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public synchronized String getAu_duty() {
		return au_duty;
	}

	public synchronized void setAu_duty(String au_duty) {
		this.au_duty = au_duty;
	}

	public synchronized String getAu_nickname() {
		return au_nickname;
	}

	public synchronized void setAu_nickname(String au_nickname) {
		this.au_nickname = au_nickname;
	}

	public synchronized String getAu_area() {
		return au_area;
	}

	public synchronized void setAu_area(String au_area) {
		this.au_area = au_area;
	}

	public synchronized int getAu_sex() {
		return au_sex;
	}

	public synchronized void setAu_sex(int au_sex) {
		this.au_sex = au_sex;
	}

	public synchronized String getUi_head() {
		return ui_head;
	}

	public synchronized void setUi_head(String ui_head) {
		this.ui_head = ui_head;
	}

	public synchronized String getUi_type() {
		return ui_type;
	}

	public synchronized void setUi_type(String ui_type) {
		this.ui_type = ui_type;
	}

	public synchronized String getUi_id() {
		return ui_id;
	}

	public synchronized void setUi_id(String ui_id) {
		this.ui_id = ui_id;
	}

}
