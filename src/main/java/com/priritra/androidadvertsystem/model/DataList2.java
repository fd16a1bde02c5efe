package com.priritra.androidadvertsystem.model;

import java.util.List;

/**
 * The accessors are named Advert, but they read and write the industry field.
 */
public class DataList2 {
    private List<DataListItem2> industry ;

	public List<DataListItem2> getAdvert() {
		return industry;
	}

	public void setAdvert(List<DataListItem2> industry) {
		this.industry = industry;
	}
	
}
