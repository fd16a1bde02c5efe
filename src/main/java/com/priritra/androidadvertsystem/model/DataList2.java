package com.priritra.androidadvertsystem.model;

import java.util.List;

/**
 * List of DataListItem2, the industries; null until setIndustry is called.
 */
public class DataList2 {
    private List<DataListItem2> industry ;

	public List<DataListItem2> getIndustry() {
		return industry;
	}

	public void setIndustry(List<DataListItem2> industry) {
		this.industry = industry;
	}
	
}
