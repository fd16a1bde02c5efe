/*
 * Serializable pair of a circle id and name, both strings. Every accessor is synchronized on the
 * instance, so a read waits for any write in progress on the same object.
 */
package com.priritra.androidadvertsystem.model;

import java.io.Serializable;

public class CircleModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String circle_id;
	private String circle_name;
	public synchronized String getCircle_id() {
		return circle_id;
	}
	public synchronized void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}
	public synchronized String getCircle_name() {
		return circle_name;
	}
	public synchronized void setCircle_name(String circle_name) {
		this.circle_name = circle_name;
	}
}
