/*
 * Leaf area entry holding an area code, display name and count, all as strings.
 */
package com.priritra.androidadvertsystem.model;

public class AreaCityModel {
  
	/***id*/
	public String areaCode;
	
	/**名字*/
	public String viewName;
	
	/**次数*/
	public String snsCount;
	
	
}
