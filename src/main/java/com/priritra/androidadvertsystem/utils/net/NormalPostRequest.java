/*
 * A Volley POST request that sends a form built from the given map and parses the response body
 * into a JSONObject. Volley calls getParams to build the body, then parseNetworkResponse on its
 * network thread, then deliverResponse with the parsed object.
 */
package com.priritra.androidadvertsystem.utils.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 带表单参数的POST请求,返回JSONObject
 */
public class NormalPostRequest extends Request<JSONObject> {
	private Map<String, String> mParams;
	private Response.Listener<JSONObject> mListener;

	public NormalPostRequest(String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		mParams = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley form-encodes this map as the request body. A null or empty map sends no body.
		return mParams;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset is taken from the Content-Type header. When none is given,
			// HttpHeaderParser falls back to ISO-8859-1.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// The response's cache headers decide whether and how long Volley may cache it.
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both kinds of failure become a ParseError, which goes to the error listener instead
			// of the response listener.
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
