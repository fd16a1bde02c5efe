/*
 * Holds an area code, display name and count as strings, plus a list of AreaCityModel children.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class AreaProvinceModel {
    
	/**id*/
	public String areaCode;
	
	/**名字*/
	public String viewName;
	
	/**次数*/
	public String snsCount;
	
	/**itmes*/
	public List<AreaCityModel> subAdvAreacodeSums;
	
}
