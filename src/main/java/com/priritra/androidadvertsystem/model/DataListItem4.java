package com.priritra.androidadvertsystem.model;

/**
 * 
name           String  用户名字

head          String  用户头像

ascId	      Long  主键

addUserId      Long  点赞用户id

ascPraise      int 是否点赞0代表点了1 代表没有

ascContent     String 评论内容

ascFloor       int 第几楼

endUserId      String 被评论用户id

snsId         Long 广告摘要id

ascAddtime     long 时间

ascIp         String	 从哪个ip过来的

 */

public class DataListItem4 {
	/**
	 * The header calls this name; here the field is asc_username.
	 */
	private String asc_username;

	public String getAsc_username() {
		return asc_username;
	}

	public void setAsc_username(String asc_username) {
		this.asc_username = asc_username;
	}

	private String ui_head;// own 用户头像
	/**
	 * The header lists ascId as Long, but an int here holds only values up to 2147483647.
	 */
	private int asc_id; // own 评论id
	/**
	 * The sense is inverted: a non-zero value means not praised.
	 */
	private int asc_praise; // own 是否点赞0代表点了1代表没有
	private int asc_floor; // own 第几楼
	private String ui_id; // own 被评人id
	private String sns_id; // own 广告详情id
	/**
	 * The header lists the time as long, but it is held as text; parse it before comparing.
	 */
	private String asc_addtime; // 时间
	private String asc_ip; // 从哪个ip过来的
	private String asc_content; // own 评论内容, //String

	public String getUi_head() {
		return ui_head;
	}

	public void setUi_head(String ui_head) {
		this.ui_head = ui_head;
	}

	public int getAsc_id() {
		return asc_id;
	}

	public void setAsc_id(int asc_id) {
		this.asc_id = asc_id;
	}

	public int getAsc_praise() {
		return asc_praise;
	}

	public void setAsc_praise(int asc_praise) {
		this.asc_praise = asc_praise;
	}

	public int getAsc_floor() {
		return asc_floor;
	}

	public void setAsc_floor(int asc_floor) {
		this.asc_floor = asc_floor;
	}

	public String getUi_id() {
		return ui_id;
	}

	public void setUi_id(String ui_id) {
		this.ui_id = ui_id;
	}

	public String getSns_id() {
		return sns_id;
	}

	public void setSns_id(String sns_id) {
		this.sns_id = sns_id;
	}

	public String getAsc_addtime() {
		return asc_addtime;
	}

	public void setAsc_addtime(String asc_addtime) {
		this.asc_addtime = asc_addtime;
	}

	public String getAsc_ip() {
		return asc_ip;
	}

	public void setAsc_ip(String asc_ip) {
		this.asc_ip = asc_ip;
	}

	public String getAsc_content() {
		return asc_content;
	}

	public void setAsc_content(String asc_content) {
		this.asc_content = asc_content;
	}

}
