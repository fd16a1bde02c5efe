/*
 * Holds a channel code, name and count as strings, plus a list of AdTypeSecondModel children.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class AdTypeFirstModel {
	
	/**id*/
	public String channelCode;
	
	/***名字*/
	public String channelName;
	
	/**次数*/
	public String snsCount;
	
	/**itmes*/
	public List<AdTypeSecondModel> subAdvSnsChannelSums;
	
}
