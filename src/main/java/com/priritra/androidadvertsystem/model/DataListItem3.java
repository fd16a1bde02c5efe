/*
 * Serializable bean for one summary entry with nineteen fields, each having a getter and a setter
 * method. Counts, ids and texts are held as strings, price and day amounts as double or float, and
 * at_id, sns_type and sns_fee_type as ints. Four accessor pairs are synchronized and the rest take
 * no lock. toString prints a fixed subset of the fields.
 */
package com.priritra.androidadvertsystem.model;

import java.io.Serializable;

/**
 * 字段 类型 说明 sns_sum Long 转发的总数量 sns_name String 摘要名字 sns_img
 * String 摘要图片比如右边的两个图片 sns_id Long 摘要id sns_praise Long 点赞总数 sns_comment Long
 * 评论总数
 * 
 */
public class DataListItem3 implements Serializable {
	/**
	 * An explicit version id means Java serialization uses this value instead of computing one
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This count, like sns_comment, sns_praise, sns_forwardcount and the sns_id key, is stored as
	 * a string. Callers must parse it before doing any arithmetic.
	 */
	private String sns_sum;
	private String sns_name;
	private String sns_img;
	private String sns_fximage;
	private String sns_id;
	private String sns_comment;
	private String sns_praise;
	private String sns_abstract;
	private int at_id;
	private String sns_forwardcount;
	/**
	 * daymoney and sns_daymoney are two separate floats with their own accessors; setting one
	 * leaves the other unchanged.
	 */
	private float daymoney;
	private String sns_url;
	private double sns_price;
	private String sns_areacode;
	private String sns_visiturl;
	private float sns_daymoney;
	private int sns_type;
	private int sns_fee_type;
	private String sns_max_price;

	public float getDaymoney() {
		return daymoney;
	}

	public void setDaymoney(float daymoney) {
		this.daymoney = daymoney;
	}

	/**
	 * The sns_forwardcount, at_id, sns_abstract and sns_sum accessors are synchronized on this
	 * instance; the remaining accessors take no lock.
	 */
	public synchronized String getSns_forwardcount() {
		return sns_forwardcount;
	}

	public synchronized void setSns_forwardcount(String sns_forwardcount) {
		this.sns_forwardcount = sns_forwardcount;
	}

	public synchronized int getAt_id() {
		return at_id;
	}

	public synchronized void setAt_id(int at_id) {
		this.at_id = at_id;
	}

	public synchronized String getSns_abstract() {
		return sns_abstract;
	}

	public synchronized void setSns_abstract(String sns_abstract) {
		this.sns_abstract = sns_abstract;
	}

	public String getSns_comment() {
		return sns_comment;
	}

	public void setSns_comment(String sns_comment) {
		this.sns_comment = sns_comment;
	}

	public String getSns_praise() {
		return sns_praise;
	}

	public void setSns_praise(String sns_praise) {
		this.sns_praise = sns_praise;
	}

	public String getSns_id() {
		return sns_id;
	}

	public void setSns_id(String sns_id) {
		this.sns_id = sns_id;
	}

	public String getSns_name() {
		return sns_name;
	}

	public synchronized String getSns_sum() {
		return sns_sum;
	}

	public synchronized void setSns_sum(String sns_sum) {
		this.sns_sum = sns_sum;
	}

	public void setSns_name(String sns_name) {
		this.sns_name = sns_name;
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

	public double getSns_price() {
		return sns_price;
	}

	public void setSns_price(double sns_price) {
		this.sns_price = sns_price;
	}

	public String getSns_areacode() {
		return sns_areacode;
	}

	public void setSns_areacode(String sns_areacode) {
		this.sns_areacode = sns_areacode;
	}

	/**
	 * Concatenates thirteen fields in declaration order from sns_sum to sns_areacode, leaving out
	 * sns_fximage, sns_visiturl, sns_daymoney, sns_type, sns_fee_type and sns_max_price. For
	 * example, with only sns_id set to "7", the output reads "DataListItem3 [sns_sum=null,
	 * sns_name=null, sns_img=null, sns_id=7, …, at_id=0, …, daymoney=0.0, sns_url=null,
	 * sns_price=0.0, sns_areacode=null]".
	 */
	@Override
	public String toString() {
		return "DataListItem3 [sns_sum=" + sns_sum + ", sns_name=" + sns_name
				+ ", sns_img=" + sns_img + ", sns_id=" + sns_id
				+ ", sns_comment=" + sns_comment + ", sns_praise=" + sns_praise
				+ ", sns_abstract=" + sns_abstract + ", at_id=" + at_id
				+ ", sns_forwardcount=" + sns_forwardcount + ", daymoney="
				+ daymoney + ", sns_url=" + sns_url + ", sns_price="
				+ sns_price + ", sns_areacode=" + sns_areacode + "]";
	}

	public String getSns_fximage() {
		return sns_fximage;
	}

	public void setSns_fximage(String sns_fximage) {
		this.sns_fximage = sns_fximage;
	}

	public String getSns_visiturl() {
		return sns_visiturl;
	}

	public void setSns_visiturl(String sns_visiturl) {
		this.sns_visiturl = sns_visiturl;
	}

	public float getSns_daymoney() {
		return sns_daymoney;
	}

	public void setSns_daymoney(float sns_daymoney) {
		this.sns_daymoney = sns_daymoney;
	}
	
	public int getSns_type() {
		return sns_type;
	}

	public void setSns_type(int sns_type) {
		this.sns_type = sns_type;
	}

	public int getSns_fee_type() {
		return sns_fee_type;
	}

	public void setSns_fee_type(int sns_fee_type) {
	}
	public String getSns_max_price() {
		return sns_max_price;
	}

	public void setSns_max_price(String sns_max_price) {
	}
}
