/*
 * Wraps a list of DataListItem in the field advert, which is null until setAdvert is called.
 */
package com.priritra.androidadvertsystem.model;

import java.util.List;

public class DataList {
    private List<DataListItem> advert ;

	public List<DataListItem> getAdvert() {
		return advert;
	}

	public void setAdvert(List<DataListItem> advert) {
		this.advert = advert;
	}
	
}
