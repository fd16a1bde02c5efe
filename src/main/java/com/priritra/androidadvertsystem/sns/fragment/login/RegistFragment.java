/*
 * Runs the new-user registration step: the user enters a phone number, requests an SMS code, then
 * submits the code for checking. loadChilderView inflates the layout and initView wires both
 * buttons to onClick. The get-code branch starts a background thread that posts the remaining
 * seconds to handler once a second while the SMS request goes out. The next-step branch stores the
 * phone, verifies the code and opens RegistDetailsActivtiy on success. The start flag decides
 * whether ticks still repaint the button, and mWaitTime is shared by the countdown thread and the
 * SMS callback.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.activity.login.RegistDetailsActivtiy;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import java.security.SecureRandom;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class RegistFragment extends BaseFragment {

    private Button getcode;
    private EditText telephone;
    private Button nextstep;
    private ImageLoader mLoader;
    private EditText checkcode;
    private Thread thread;
    /**
     * Written by both the countdown thread and the SMS response callback; setting it to 0 makes
     * the thread's loop exit on its next check.
     */
    private int mWaitTime = 120;
    private HttpResponse mHttpResponse;
    private HttpEntity mHttpEntity;
    /**
     * Drawn once per initView and sent as codeRandom with every SMS request from this view, so
     * repeated requests reuse the same value.
     */
    private int mRandomNum;

    @Override
    public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
        // Inflated without a parent and attached to rootBase by hand at the end of this method.
        View view = inflater.inflate(R.layout.activity_regist,null);
        getTitleView().setText("新用户注册");
        getRightView().setVisibility(View.GONE);
        initView(view);
        rootBase.addView(view);
    }
    // 倒计时：剩余秒数大于1时禁用按钮并显示倒计时，否则恢复按钮
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // start is 0 after a successful verification, so ticks that arrive while the details
            // screen is open leave the button alone; it is declared below but initialised to 1.
            if(start==1){
                // The thread sends 120 down to 1, one per second; the final message carries 1 and
                // takes the else branch, so the button re-enables about 119 seconds after the
                // click.
                if (msg.what > 1) {
                    getcode.setClickable(false);
                    getcode.setBackgroundColor(getResources().getColor(R.color.gray));
                    getcode.setText(msg.what + "秒后重发");
                } else {
                    getcode.setBackgroundColor(getResources().getColor(R.color.red));
                    getcode.setClickable(true);
                    getcode.setText("获取验证码");

                }
            }
        };
    };
    private int start=1;
    private void initView(View view) {
        telephone = (EditText) view.findViewById(R.id.telephone_number);
        checkcode = (EditText) view.findViewById(R.id.check_code_tv);
        getcode = (Button) view.findViewById(R.id.get_check_code_bt);
        nextstep = (Button) view.findViewById(R.id.regist_next_bt);
        getcode.setOnClickListener(this);
        nextstep.setOnClickListener(this);
        // nextInt(999999) yields 0 to 999998, so the value sent can have fewer than six digits,
        // e.g. 4217.
        mRandomNum = new SecureRandom().nextInt(999999);
    }

    @Override
    public void onDestroy() {
        thread=null;
       // Pending ticks are dropped, and nulling the handler makes the thread's null check skip
       // both sending and sleeping, so the loop then counts mWaitTime down without delay.
       handler.removeCallbacksAndMessages(null);
       handler=null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
       start=1;
        LogUtils.e(start+"1111111111111111111");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_check_code_bt:
                // The countdown and the SMS request start only when the phone number passes
                // validation.
                if (JudgeUtils.isTelephoneNumber(getActivity(), telephone)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Reset to 120 on every run; clicking again is blocked because the
                            // handler marks the button unclickable on the first tick.
                            mWaitTime = 120;
                            while (mWaitTime > 0) {
                                try {
                                    if (handler != null) {
                                        Message msg = new Message();
                                        msg.what = mWaitTime;
                                        handler.sendMessage(msg);
                                        Thread.sleep(1000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mWaitTime--;
                            }
                        }
                    }).start();
                    HttpParams params = new HttpParams(0);
                    params.put("type", "meinsertmessage");
                    params.put("phone", telephone.getText().toString().trim());
                    params.put("sendtype", "1");
                    params.put("codeRandom", mRandomNum + "");
                    AMRequester.getSms(getActivity(), params, new VolleyListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.e(response.toString());
                            int status = response.optInt("status");
                            if (status == 200) {
                                ToastUtils.showShortToast(getActivity(), "短信已发送，请注意接收");
                            } else if(status==300){
                                mWaitTime=0;
                                getcode.setBackgroundColor(getResources().getColor(R.color.red));
                                getcode.setClickable(true);
                                getcode.setText("获取验证码");
                                ToastUtils.showShortToast(getActivity(), response.optString("message"));
                            }

                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.e(error.toString());
                           // A network failure leaves the countdown running, so the user waits for
                           // it before retrying.
                           showNetError();
                        }
                    });
                }
                break;
            case R.id.regist_next_bt:
                // An empty code is rejected locally and no request is sent.
                if (JudgeUtils.isInputEmpty(checkcode)) {
                    ToastUtils.showShortToast(getActivity(), "验证码不能为空");
                } else {
                    DialogUtils.showPromptDialog(getActivity());
                    String phone = telephone.getText().toString().trim();
                    // The phone is saved under "phone" before the code is checked, so it is stored
                    // even when verification fails.
                    SharedPreferencesUtils.put(getActivity(), "phone", phone);
                    String code = checkcode.getText().toString().trim();
                    HttpParams params = new HttpParams(0);
                    params.put("phone",phone);
                    params.put("sendtype", "1");
                    // The server reads the code under the key "vilidate", spelled as shown.
                    params.put("vilidate", code);

                    AMRequester.checkCode(getActivity(), params, new VolleyListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.e(response.toString());
                            DialogUtils.dismissPromptDialog();
                            int status = response.optInt("status");
                            if (status == 200) {
                               // Cleared before leaving so countdown ticks stop repainting the
                               // button; onResume sets it back to 1 on return.
                               start=0;
                                startActivity(RegistDetailsActivtiy.class);
                            }else{
                                ToastUtils.showShortToast(getActivity(),"验证码错误");
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The prompt dialog is dismissed on both the success and the error
                            // path so it never stays open.
                            DialogUtils.dismissPromptDialog();
                            LogUtils.e(error.toString());
                            showNetError();
                        }
                    });
                }
                break;
        }
    }



}
