/*
 * Holds an int icon, a label and an int tag, each with a getter and setter. The class does nothing
 * with these values, so callers decide their meaning and range.
 */
package com.priritra.androidadvertsystem.model;

/**
 * A share or browser entry; tag is the share target's index.
 */
public class ShareAndBrower {
	private int icon;
	private String name;
	private int tag;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
