/*
 * Callback pair for a network request: parsed JSON on success, VolleyError on failure.
 */
package com.priritra.androidadvertsystem.sns.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyListener {

    void onResponse(JSONObject response);

    void onErrorResponse(VolleyError error);
}
