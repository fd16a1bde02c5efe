/*
 * Holds two strings per banner, the picture address and the link address, each settable. Nothing
 * checks that either one is a well-formed URL.
 */
package com.priritra.androidadvertsystem.model;

/**
 * A banner picture and its link.
 */
public class TopScrolInfo {
	private String imageAdd;
	private String linkAdd;

	public String getImageAdd() {
		return imageAdd;
	}

	public void setImageAdd(String imageAdd) {
		this.imageAdd = imageAdd;
	}

	public String getLinkAdd() {
		return linkAdd;
	}

	public void setLinkAdd(String linkAdd) {
		this.linkAdd = linkAdd;
	}
}
