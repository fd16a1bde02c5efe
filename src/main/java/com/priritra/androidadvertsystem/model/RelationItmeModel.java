package com.priritra.androidadvertsystem.model;

/**
 * 佣金
 */
public class RelationItmeModel {
	public String ass_id;
	public String au_pid;
	/**
	 * The level arrives as a String, so compare it with "1", "2" or "3" as text, not as an int.
	 */
	public String au_class;// 级别，1代理，2二级代理，3三级代理
	public String au_nickname;// 用户昵称
	public String au_pmoney;// 奖励计划的拥用者 或造成该奖励问题的人
	public String au_gmoney;// 奖励金的创造者
	public String ui_head;//头像
	public String au_gid;// 经纪人id
	public String ass_pstatus;// 播放情况 1计划的主要浏览
	public String ass_gstatus;// 播放情况 1计划主浏览分享的浏览者
	public String ass_time;// 奖励生成时间
	public String ass_ptime;// 播放情况
	public String ass_gtime;// 播放情况
	public float sumpmoney;// 通过自已发布广告得得金额
	public float sumgmoney;// 通过解决提成得得金额
}
