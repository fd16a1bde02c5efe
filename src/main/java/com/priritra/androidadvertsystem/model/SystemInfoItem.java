/*
 * One entry of a news list, held as public String fields that are read and written directly, with
 * no accessors.
 */
package com.priritra.androidadvertsystem.model;

public class SystemInfoItem {
	public String news_content;
	public String ant_remark;
	public String ant_area;
	public String news_id;
	public String ant_id;
	public String ant_pid;
	public String news_abstract;
	public String news_addtime;
	public String news_author;
	public String news_title;
}
