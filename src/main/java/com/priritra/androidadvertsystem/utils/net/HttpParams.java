/*
 * Collects string key-value pairs in one map, which is either handed out directly as a POST body
 * or rendered as a GET query string.
 */
package com.priritra.androidadvertsystem.utils.net;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpParams {
	private HashMap<String, String> params = new HashMap<String, String>();

	public HttpParams() {
	}

	// type is not used
	public HttpParams(int type) {
	}

	public void put(String key, String value) {
		params.put(key, value);
	}
	
	public Map<String, String> postParams() {
		return params;
	}

	public String getParams() {
		StringBuffer buff = new StringBuffer();
		Set<String> keys = params.keySet();
		buff.append("?");
		for (String key : keys) {
			buff.append(key + "=" + params.get(key) + "&");
		}
		// Trims the trailing "&". With no params it trims the "?" instead, so {a=1} gives "?a=1"
		// and an empty map gives "". Pair order follows the HashMap, not the order of the put
		// calls.
		buff.replace(buff.length() - 1, buff.length(), "");
		return buff.toString();
	}
}
