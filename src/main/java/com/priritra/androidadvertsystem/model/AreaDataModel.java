package com.priritra.androidadvertsystem.model;

import java.util.List;

/****

 * 字段            类型        说明

areacodeSum     List        每条广告分类对象

*/

public class AreaDataModel {

   /**
    * Top-level list of provinces; null until assigned.
    */
   public List<AreaProvinceModel> areacodeSum;
	
}
