/*
 * Holds a version, download path and message, each behind accessors that lock on the instance.
 */
package com.priritra.androidadvertsystem.model;

public class UpdataModel {
	/**
	 * 服务器版本
	 */
	private double version;
	/**
	 * 下载路径
	 */
	private String downurl;
	/**
	 * 更新提示信息
	 */
	private String msg;

	public synchronized String getMsg() {
		return msg;
	}

	public synchronized void setMsg(String msg) {
		this.msg = msg;
	}

	public synchronized String getDownurl() {
		return downurl;
	}

	public synchronized void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	/**
	 * version is a double, so versions compare numerically; for example 1.10 equals 1.1 and is
	 * less than 1.2.
	 */
	public synchronized double getVersion() {
		return version;
	}

	public synchronized void setVersion(double version) {
		this.version = version;
	}

}
