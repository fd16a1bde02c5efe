/*
 * Base Volley callback for screens: it closes the shared loading dialog on every outcome, unwraps
 * the data and datalist objects when status is 200 and hands them to onResponseStatus. Any other
 * status shows the server message as a toast. Transport failures go to the activity's
 * network-error view.
 */
package com.priritra.androidadvertsystem.sns.impl;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;

import org.json.JSONObject;

public abstract class VolleyListenerImpl implements VolleyListener {
    /**
     * Activity used both as the toast context and for showNetError.
     */
    private BaseActivity mContext;
    public VolleyListenerImpl(BaseActivity context) {
        mContext = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        DialogUtils.dismissPromptDialog();
        LogUtils.e(response.toString());
        // optInt yields 0 when status is missing, so such a reply takes the toast branch; data or
        // datalist may reach onResponseStatus as null when absent.
        int statusCode = response.optInt("status");
        if (statusCode == 200) {
            JSONObject data = response.optJSONObject("data");
            JSONObject datalist = response.optJSONObject("datalist");
            onResponseStatus(data,datalist);
        }else {
            ToastUtils.showShortToast(mContext,response.optString("message"));
        }
    }

    /**
     * 处理返回成功状态代码的数据
     *
     * @param data
     * @param datalist
     */
    public abstract void onResponseStatus(JSONObject data,JSONObject datalist);

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogUtils.dismissPromptDialog();
        LogUtils.e(error.toString());
        mContext.showNetError();
    }

    public abstract void onError();

}
