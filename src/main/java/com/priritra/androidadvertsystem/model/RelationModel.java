/*
 * Groups a list of RelationItmeModel entries with a SumMoney total, through public fields and no
 * accessors.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

/**
 * 用户关系或者收益model
 */

public class RelationModel {

	public SumMoney datalist;
	public List<RelationItmeModel> data;

	/**
	 * An inner class, so each SumMoney needs an enclosing RelationModel.
	 */
	public class SumMoney {
		public float sumAllMoney;
		/**
		 * 表示是有未领取 的金额，为1是有可以领取的金额，为0时没有可以领取的金额
		 */
		public boolean isReceive;
	}
}
