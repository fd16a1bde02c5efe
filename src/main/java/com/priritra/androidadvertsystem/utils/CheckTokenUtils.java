/*
 * Keeps a usable token in the shared Globally.token before a caller's request runs. updataToken
 * picks one of three paths: no token goes to loginRequest, an expired token is renewed through the
 * token endpoint, and a live token runs the listener at once. A refused renewal falls back to
 * loginRequest. Both network paths rewrite Globally state and SharedPreferences before calling
 * listener.request(), so the listener only runs with a fresh token stored. The context must be a
 * BaseActivity, since both error handlers cast it.
 */
package com.priritra.androidadvertsystem.utils;

import android.content.Context;
import android.os.Build;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.model.DataModel;
import com.priritra.androidadvertsystem.model.TokenModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.interfaces.TokenListener;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import org.json.JSONObject;

public class CheckTokenUtils {
    /**
     * 重新获取Token
     * 先判断Token是否失效
     * 再请求获取Token接口更新Token
     * 获取Token失败时,重新走登录接口获取Token
     */
    public static void updataToken(final Context context, final TokenListener listener) {
        // Stays 0 when no token is held; 0 also counts as expired below.
        long time = 0;
        if (Globally.token != null) {
            time = Globally.token.getExpirationTime();
        }
        LogUtils.e(time + ":::" + System.currentTimeMillis());
        if (Globally.token == null) {// 未持有Token,走登录接口获取Token
            CheckTokenUtils.loginRequest(context, listener);
        } else if (time == 0 || time < System.currentTimeMillis()) {//Token失效,从新获取Token
            // Needs Globally.data to be set, since the renewal sends its ui id and phone with the
            // current token id as key.
            HttpParams params = new HttpParams(0);
            params.put("uiid", Globally.data.getUi_id());
            params.put("phone", Globally.data.getUi_tel());
            params.put("type", "token");
            params.put("key", Globally.token.getId());
            AMRequester.getToken(context, params, new VolleyListener() {

                @Override
                public void onResponse(JSONObject response) {
                    int status = response.optInt("status");
                    LogUtils.e("status:" + status);
                    if (status == 200) {
                        JSONObject token = response.optJSONObject("token");
                        Globally.token = new TokenModel();
                        Globally.token.setId(token.optString("id"));
                        // The server value is taken as a lifetime and added to the current clock,
                        // e.g. 7200000 at now=T gives an expiry of T+7200000 ms, which the check
                        // at the top later compares with System.currentTimeMillis().
                        Globally.token.setExpirationTime(token.optLong("expirationTime") + System.currentTimeMillis());
                        // Saved as strings under the same keys loginRequest uses; Globally.data
                        // keeps its previous value on this path.
                        SharedPreferencesUtils.put(context, "id", token.optString("id"));
                        SharedPreferencesUtils.put(context, "expirationTime", Globally.token.expirationTime + "");
                        LogUtils.e("token:::::::::::" + Globally.token.getExpirationTime());
                        LogUtils.e("token:::::::::::" + System.currentTimeMillis());
                        listener.request();
                    } else {//Token失效,重新请求登录接口
                        // A non-200 renewal is treated as a dead token, so the saved credentials
                        // are used to log in again.
                        CheckTokenUtils.loginRequest(context, listener);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure ends the chain: the activity shows its error view and the
                    // listener is not run.
                    LogUtils.e("------updataToken------onErrorResponse-------");
                    ((BaseActivity) context).showNetError();
                }
            });

        } else {// Token有效
            listener.request();
        }
    }

    /**
     * 重新请求登录接口,获取Token
     */
    private static void loginRequest(final Context context, final TokenListener listener) {
        // Logs in again with the username and password saved in SharedPreferences, which read as
        // empty strings when absent.
        LogUtils.e("服务器Token失效,重新请求登录接口获取Token");
        HttpParams params = new HttpParams(0);
        params.put("phone", SharedPreferencesUtils.getString(context, "login_input_username", ""));
        params.put("pwd", SharedPreferencesUtils.getString(context, "login_input_password", ""));
        // Device model with spaces turned into hyphens, e.g. "AB 12" is sent as "AB-12".
        params.put("device", Build.MODEL.replace(" ", "-"));
        AMRequester.logIn(context, params, new VolleyListener() {

            @Override
            public void onResponse(JSONObject response) {
                int status = response.optInt("status");
                LogUtils.e("status:" + status);
                JSONObject token = response.optJSONObject("token");
                JSONObject data = response.optJSONObject("data");
                if (status == 200) {
                    // Both shared models are replaced, not merged, so only the fields copied below
                    // carry into Globally state.
                    Globally.token = new TokenModel();
                    Globally.data = new DataModel();
                    Globally.token.setId(token.optString("id"));
                    Globally.token.setExpirationTime(token.optLong("expirationTime") + System.currentTimeMillis());
                    Globally.data.setUi_tel(data.optString("ui_tel"));
                    Globally.data.setUi_id(data.optString("ui_id"));
                    Globally.data.setAu_area(data.optString("au_area"));
                    Globally.data.setUi_head(data.optString("ui_head"));
                    Globally.data.setAu_id(data.optInt("au_id"));
                    Globally.data.setAu_nickname(data.optString("au_nickname"));

                    SharedPreferencesUtils.put(context, "ui_id", data.optString("ui_id"));
                    SharedPreferencesUtils.put(context, "ui_tel", data.optString("ui_tel"));
                    SharedPreferencesUtils.put(context, "au_area", data.optString("au_area"));
                    SharedPreferencesUtils.put(context, "au_nickname", data.optString("au_nickname"));
                    SharedPreferencesUtils.put(context, "ui_head", data.optString("ui_head"));
                    // au_id is read as an int for the model but saved as text in preferences.
                    SharedPreferencesUtils.put(context, "au_id", data.optString("au_id"));

                    SharedPreferencesUtils.put(context, "id", token.optString("id"));
                    SharedPreferencesUtils.put(context, "expirationTime", Globally.token.expirationTime + "");
                    // The datalist object must be present on success; its share and invite fields
                    // are saved alongside the profile.
                    SharedPreferencesUtils.put(context, "shareurl", response.optJSONObject("datalist").optString("fx_backurl"));
                    SharedPreferencesUtils.put(context, "yq_backurl", response.optJSONObject("datalist").optString("yq_backurl"));
                    SharedPreferencesUtils.put(context, "xy_content", response.optJSONObject("datalist").optString("xy_content"));
                    SharedPreferencesUtils.put(context, "yq_content", response.optJSONObject("datalist").optString("yq_content"));
                    SharedPreferencesUtils.put(context, "au_invitationcode", data.optString("au_invitationcode"));
                    listener.request();
                } else {
                    // A refused login only shows the server message; the listener is not called,
                    // so the pending request is dropped.
                    ToastUtils.showShortToast(context, response.optString("message"));
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(error.toString());
                ((BaseActivity) context).showNetError();
            }
        });
    }

}
