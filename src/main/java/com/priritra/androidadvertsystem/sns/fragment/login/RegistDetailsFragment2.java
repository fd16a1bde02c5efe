/*
 * Last step of sign-up: shows the nickname, sex, age, profession and region chosen so far, plus
 * two password fields, and sends the registration. Each row opens a picker (InputAcitivity with
 * type 0 to 3, or UpdataAreaActivity for region) and then calls finish(). The values are read back
 * from SharedPreferences in initView, with a prompt text as the default when a key is missing. The
 * finish button posts registCommit only when isInfoInvalid passes; status 200 opens LoginActivity,
 * and 300 shows the server's message.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.activity.login.InputAcitivity;
import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.sns.activity.login.UpdataAreaActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.view.InputDescView;
import com.priritra.androidadvertsystem.view.RegistDetailsItem;

import org.json.JSONObject;

public class RegistDetailsFragment2 extends BaseFragment {
    private RegistDetailsItem user_name;
    private RegistDetailsItem user_sex;
    private RegistDetailsItem user_age;
    private RegistDetailsItem user_profession;
    private RegistDetailsItem user_region;
    private Button finish_bt;
    /**
     * Each of these five strings holds the saved value, or its row's prompt text if nothing is
     * saved, and they are set only in initView.
     */
    private String sex;
    private String name;
    private String age;
    private String profession;
    private String region;
    private InputDescView user_password;
    /**
     * These are the inner EditTexts of the two InputDescViews, kept so the finish handler and
     * isInfoInvalid can read them.
     */
    private EditText password;
    private EditText repassword;
    private InputDescView user_repassword;
    private TextView user_desc;

    @Override
    public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
        getTitleView().setText("新用户注册");
        getRightView().setVisibility(View.GONE);
        View  view = inflater.inflate(R.layout.fragment_registdeatils,null);
        initView(view);
        // The inflated layout is added to the rootBase it is given rather than returned.
        rootBase.addView(view);
    }
    private void initView(View view) {
        user_name = (RegistDetailsItem) view.findViewById(R.id.registdeatils_user_name);
        user_sex = (RegistDetailsItem) view.findViewById(R.id.registdeatils_sex);
        user_age = (RegistDetailsItem) view.findViewById(R.id.registdeatils_age);
        user_profession = (RegistDetailsItem) view.findViewById(R.id.registdeatils_profession);
        user_region = (RegistDetailsItem) view.findViewById(R.id.registdeatils_region);
        finish_bt = (Button) view.findViewById(R.id.registdeatils_finish_bt);
        user_password = (InputDescView) view.findViewById(R.id.registdeatils_user_password);
        user_repassword = (InputDescView) view.findViewById(R.id.registdeatils_user_repassword);
        user_desc = (TextView) view.findViewById(R.id.registdeatils_desc4_tv);
        //输入框
        password = user_password.getEditTextView();
        repassword = user_repassword.getEditTextView();
        user_name.setOnClickListener(this);
        user_sex.setOnClickListener(this);
        user_age.setOnClickListener(this);
        user_profession.setOnClickListener(this);
        user_region.setOnClickListener(this);
        finish_bt.setOnClickListener(this);
        user_desc.setOnClickListener(this);
        // Values are read once each time the view is built, so a value chosen in a picker shows
        // only when this fragment is built again.
        name = SharedPreferencesUtils.getString(getActivity(), "name", "点击设置昵称");
        sex = SharedPreferencesUtils.getString(getActivity(), "sex", "点击设置性别");
        age = SharedPreferencesUtils.getString(getActivity(), "age", "点击设置年龄");
        profession = SharedPreferencesUtils.getString(getActivity(), "profession", "点击设置职业");
        region = SharedPreferencesUtils.getString(getActivity(), "region", "点击设置地区");
        //初始化RegistDetailsItem描述
        user_name.setDescText("昵称", name);
        user_sex.setDescText("性别", sex);
        user_age.setDescText("年龄", age);
        user_profession.setDescText("行业", profession);
        user_region.setDescText("地区", region);
        user_password.setTextContent("账号密码：");
        user_repassword.setTextContent("重新输入密码：");
        // Only the first password field gets a hint.
        password.setHint(getResources().getString(R.string.registdeatils_desc3));
        String usercontract = getResources().getString(R.string.registdeatils_desc2);
        SpannableString text = new SpannableString(usercontract);
        UnderlineSpan underline = new UnderlineSpan();
        // The span underlines the whole agreement text. A click on it reaches only super.onClick,
        // because the switch has no case for it.
        text.setSpan(underline, 0, usercontract.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_desc.setText(text);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registdeatils_user_name:
                Intent nameIntent = new Intent(getActivity(), InputAcitivity.class);
                // The nickname row sends type 0, sex 1, age 2 and profession 3. This extra is all
                // that tells the target which row started it.
                nameIntent.putExtra("type", 0);
                getActivity().startActivity(nameIntent);
                finish();
                break;
            case R.id.registdeatils_sex:
                Intent sexIntent = new Intent(getActivity(), InputAcitivity.class);
                sexIntent.putExtra("type", 1);
                getActivity().startActivity(sexIntent);
                finish();
                break;
            case R.id.registdeatils_age:
                Intent ageIntent = new Intent(getActivity(), InputAcitivity.class);
                ageIntent.putExtra("type", 2);
                getActivity().startActivity(ageIntent);
                finish();
                break;
            case R.id.registdeatils_profession:
                Intent professionIntent = new Intent(getActivity(), InputAcitivity.class);
                professionIntent.putExtra("type", 3);
                getActivity().startActivity(professionIntent);
                finish();
                break;
            case R.id.registdeatils_region:
                Intent regionIntent = new Intent(getActivity(), UpdataAreaActivity.class);
                // Region is the only row sent to UpdataAreaActivity, and its type 4 continues the
                // numbering of the other rows.
                regionIntent.putExtra("type", 4);
                getActivity().startActivity(regionIntent);
                finish();
                break;
            case R.id.registdeatils_finish_bt:
                // isInfoInvalid returns false only when every check has passed, and its toast has
                // already explained any failure.
                if(!isInfoInvalid()){
                    HttpParams params=new HttpParams(0);
                    // The password is sent trimmed, as it was compared, so leading or trailing
                    // spaces are never part of it.
                    params.put("pwd",password.getText().toString().trim());
                    // The phone comes from preferences, and a missing key sends an empty string.
                    params.put("phone", SharedPreferencesUtils.getString(getActivity(),"phone",""));
                    // Nickname and age are percent-encoded with Uri.encode rather than URLEncoder.
                    params.put("au_nickname", Uri.encode(this.name));
                    params.put("au_ip","192.168.1.23");
                    // Only 女 gives "2". Any other text, 男 included, is sent as "1".
                    params.put("au_sex", "女".equals(this.sex) ? "2" : "1");
                    params.put("au_age", Uri.encode(this.age));
                    String area=SharedPreferencesUtils.getString(getActivity(),"area","430921");
                    params.put("au_area",area);
                    params.put("au_coordinate","123654134");
                    params.put("au_pid","0");
                    AMRequester.registCommit(getActivity(), params, new VolleyListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.e(response.toString());
                            // optInt gives 0 when status is missing, which falls to the 未知错误
                            // branch.
                            int status=response.optInt("status");
                            if(status==200){
                                startActivity(LoginActivity.class);
                                ToastUtils.showShortToast(getActivity(),"注册成功");
                            }else if(status==300){
                                // Status 300 carries a server message that is shown as it is.
                                // Every other status except 200 shows the generic text.
                                String message=response.optString("message");
                                ToastUtils.showShortToast(getActivity(),message);
                            }else{
                                ToastUtils.showShortToast(getActivity(),"未知错误");
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LogUtils.e(error.toString());
                            // Transport failures only log the error and then call showNetError,
                            // which chooses its text from the connection state.
                            showNetError();
                        }
                    });
                }
                break;
        }
    }
    //判断
    private boolean isInfoInvalid() {
        // Returns true when something is missing. The checks run in a fixed order and stop at the
        // first failure with one toast: the five profile fields, then the password present, the
        // confirmation present, and the two equal. For example, "abc" and "abd" pass the first two
        // password checks and show 两次密码不一致.
        boolean invalid=false;
        String pass=password.getText().toString().trim();
        String repass=repassword.getText().toString().trim();
        if(name=="点击设置昵称"){
            ToastUtils.showShortToast(getActivity(),"昵称不能为空");
            invalid=true;
        }else if(sex=="点击设置性别"){
            ToastUtils.showShortToast(getActivity(),"性别不能为空");
            invalid=true;
        }else if(age=="点击设置年龄"){
            ToastUtils.showShortToast(getActivity(),"年龄不能为空");
            invalid=true;
        }else if(profession=="点击设置职业"){
            ToastUtils.showShortToast(getActivity(),"职业不能为空");
            invalid=true;
        }else if(region=="点击设置地区"){
            ToastUtils.showShortToast(getActivity(),"地区不能为空");
            invalid=true;
        }else if (TextUtils.isEmpty(pass)){
            ToastUtils.showShortToast(getActivity(),"密码不能为空");
            invalid=true;
        }else if(TextUtils.isEmpty(repass)){
            ToastUtils.showShortToast(getActivity(),"请确认密码");
            invalid=true;
        }else if(!pass.equals(repass)){
            ToastUtils.showShortToast(getActivity(),"两次密码不一致");
            invalid=true;
        }
        return invalid;

    }

}
