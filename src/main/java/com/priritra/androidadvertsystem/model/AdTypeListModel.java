package com.priritra.androidadvertsystem.model;

import java.util.List;

/****

 * 字段            类型        说明

snsChannelSum   List        每条广告分类对象

*/

public class AdTypeListModel {

   /**
    * Top-level list of ad channels; null until assigned.
    */
   public List<AdTypeFirstModel> snsChannelSum;
	
}
