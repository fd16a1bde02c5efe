/*
 * Holds one feed entry as private fields with a getter and setter each. The entry combines the
 * plan and post identifiers, post counters, title, image and link with the poster's id, nickname
 * and head image. No accessor validates, converts or defaults its value.
 */
package com.priritra.androidadvertsystem.model;

/*
 * at_id:广告计划ID
 * for_time:广告任务创建时间 ui_id:发布广告的用户ui_id asc_content:发布广告的文字内容
 * 
 * */

public class FriendsItem {
	/**
	 * at_id and chanel_id are ints and read 0 until set; the other identifiers, including au_id,
	 * are Strings.
	 */
	private int at_id;
	/**
	 * for_time is stored as the raw String it was given; nothing here parses or orders it, so
	 * sorting by it compares text.
	 */
	private String for_time;
	private String sns_id;
	private String sns_praise;
	private String sns_comment;
	private String sns_name;
	private String ui_id;
	private int chanel_id;
	private String asc_content;
	private String ui_head;
	/**
	 * au_id is a String here but an int in DataModel, so copying it between the two needs
	 * Integer.parseInt or String.valueOf.
	 */
	private String au_id;
	private String au_nickname;
	/**
	 * The image field is named sns_img here but sns_image in DeatilsModel, so copying between the
	 * two classes must be done field by field.
	 */
	private String sns_img;
	private String sns_url;

	public int getAt_id() {
		return at_id;
	}

	public void setAt_id(int at_id) {
		this.at_id = at_id;
	}

	public String getSns_id() {
		return sns_id;
	}

	public void setSns_id(String sns_id) {
		this.sns_id = sns_id;
	}

	public String getSns_praise() {
		return sns_praise;
	}

	public void setSns_praise(String sns_praise) {
		this.sns_praise = sns_praise;
	}

	public String getSns_comment() {
		return sns_comment;
	}

	public void setSns_comment(String sns_comment) {
		this.sns_comment = sns_comment;
	}

	public String getSns_name() {
		return sns_name;
	}

	public void setSns_name(String sns_name) {
		this.sns_name = sns_name;
	}

	public int getChanel_id() {
		return chanel_id;
	}

	public void setChanel_id(int chanel_id) {
		this.chanel_id = chanel_id;
	}

	public String getFor_time() {
		return for_time;
	}

	public void setFor_time(String for_time) {
		this.for_time = for_time;
	}

	public String getUi_id() {
		return ui_id;
	}

	public void setUi_id(String ui_id) {
		this.ui_id = ui_id;
	}

	public String getAsc_content() {
		return asc_content;
	}

	public void setAsc_content(String asc_content) {
		this.asc_content = asc_content;
	}

	public String getUi_head() {
		return ui_head;
	}

	public void setUi_head(String ui_head) {
		this.ui_head = ui_head;
	}

	public String getAu_id() {
		return au_id;
	}

	public void setAu_id(String au_id) {
		this.au_id = au_id;
	}

	public String getAu_nickname() {
		return au_nickname;
	}

	public void setAu_nickname(String au_nickname) {
		this.au_nickname = au_nickname;
	}

	public String getSns_img() {
		return sns_img;
	}

	public void setSns_img(String sns_img) {
		this.sns_img = sns_img;
	}

	public String getSns_url() {
		return sns_url;
	}

	public void setSns_url(String sns_url) {
		this.sns_url = sns_url;
	}

}
