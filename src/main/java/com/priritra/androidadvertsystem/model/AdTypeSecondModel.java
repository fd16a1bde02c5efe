/*
 * Leaf entry holding a channel code, name and count, all as strings.
 */
package com.priritra.androidadvertsystem.model;

public class AdTypeSecondModel {
    
	/**id*/
	public String channelCode;
	
	/**名字*/
	public String channelName;
	
	/**次数*/
	public String snsCount;
	
	
}
