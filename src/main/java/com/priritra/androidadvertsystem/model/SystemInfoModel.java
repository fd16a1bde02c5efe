/*
 * Wraps a message, status, count and list of SystemInfoItem entries.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class SystemInfoModel {
	public String message;
	public String status;
	public List<SystemInfoItem> data;
	public String dataCount;
}
