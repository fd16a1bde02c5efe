/*
 * Shows a screen where the user types an invitation code and submits it. creatView builds the
 * layout, fills the rule text passed to the constructor and makes the fragment the commit button's
 * click listener. onClick rejects empty input, sends the trimmed code through
 * AMRequester.inviationCode, and on status 200 returns a result to the host activity and closes
 * it. initWebData fetches page 1 of the index details and, on success, puts the invitation rule
 * from that response into the rule view.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList13;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment4;
import com.priritra.androidadvertsystem.sns.fragment.login.CircleFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;

import org.json.JSONObject;

public class InviationCodeFragment extends BaseFragment4 {

    private EditText inviation_et;
    private TextView inviation_tv;
    private Button commit;
    private TextView inviation_rule;
    /**
     * Copied into inviation_rule by creatView; it stays null with the no-argument constructor, and
     * a null text shows as empty in a TextView.
     */
    private String mRule;

    /**
     * For the system to re-create the fragment; its activity then puts a new one with the rule
     * text in its place.
     */
    public InviationCodeFragment() {
    }

    /**
     * rule is the text shown in the rule view as soon as the view is created.
     */
    public InviationCodeFragment(String rule) {
        this.mRule = rule;
    }

    @Override
    public View creatView(LayoutInflater inflater) {
        getTitleView().setText("邀请码");
        getBackView().setText("我");
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied against any container.
        View v = inflater.inflate(R.layout.fragment_inviation, null);
        inviation_tv = (TextView) v.findViewById(R.id.inviation_tv_202);
        inviation_et = (EditText) v.findViewById(R.id.inviation_input_et_202);
        inviation_rule = (TextView) v.findViewById(R.id.inviation_rule_desc_tv);
        inviation_rule.setText(mRule);
        commit = (Button) v.findViewById(R.id.inviation_commit_bt);
        // Clicks on commit go to onClick below, which first passes them to the base class and then
        // handles the commit id.
        commit.setOnClickListener(this);
        return v;
    }

    private void initWebData() {
        HttpParams params = new HttpParams();
        params.put("pindex", "1");
        AMRequester.getIndexDetails(getActivity(), params, new VolleyListener() {
            @Override
            public void onResponse(JSONObject json) {
                LogUtils.e(json.toString());
                JSONObject datalist = json.optJSONObject("datalist");
                Gson gson = new Gson();
                // The rule view is only updated when Gson yields an object; the rule text comes
                // from the yqgz field of its tishi part.
                DataList13 details = gson.fromJson(datalist.toString(), DataList13.class);
                if (details != null) {
                    DataList13.Tishi tishi = details.getTishi();
                    inviation_rule.setText(tishi.yqgz);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) getActivity()).showNetError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.inviation_commit_bt:
                if (JudgeUtils.isInputEmpty(inviation_et)) {
                    ToastUtils.showShortToast(getActivity(), "验证码不能为空");
                } else {
                    HttpParams params = new HttpParams();
                    // Leading and trailing spaces are trimmed from the code before it is sent.
                    params.put("code", inviation_et.getText().toString().trim());
                    AMRequester.inviationCode(getActivity(), params, new VolleyListener() {
                        @Override
                        public void onResponse(JSONObject json) {
                            LogUtils.e(json.toString());
                            // Success is judged by status 200 alone; the server's message is shown
                            // as a toast in both branches.
                            if (json.optInt("status") == 200) {
                                ToastUtils.showShortToast(getActivity(), json.optString("message"));
                                // Hand a result keyed by CircleFragment back to the caller and close
                                Intent intent = new Intent();
                                intent.putExtra(CircleFragment.class.getSimpleName(), 3);
                                // Result code 0 equals Activity.RESULT_CANCELED, so the caller has
                                // to recognise this result by the extra (value 3 under the key
                                // "CircleFragment"), not by the result code.
                                getActivity().setResult(0, intent);
                                getActivity().finish();
                            } else {
                                ToastUtils.showShortToast(getActivity(), json.optString("message"));
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.e(error.toString());
                            // Unlike initWebData, this uses the fragment's own showNetError rather
                            // than the activity's.
                            showNetError();
                        }
                    });
                }
                break;
        }
    }
}
