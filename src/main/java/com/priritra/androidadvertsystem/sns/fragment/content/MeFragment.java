/*
 * Builds the user's profile tab. loadChilderView inflates the layout and wires views and clicks in
 * initView. On the first load it fetches user info over the network; on later loads it redraws the
 * data it already holds. It then builds the share popup. initWebData sends two independent
 * requests: the user-info reply fills mUserInfo, url, text and the inviter name and then calls
 * initData, while the index-details reply only stores the invitation-rule text in yqgz for the
 * bind screen. ShareAdapter's grid sends url and text to one of seven share targets, and returning
 * from any activity started here triggers a fresh fetch.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.BaseApplication;
import com.priritra.androidadvertsystem.MainActivity;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataList13;
import com.priritra.androidadvertsystem.model.UserInfoModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.InviationCodeActivity;
import com.priritra.androidadvertsystem.sns.activity.content.QqGroupActivity;
import com.priritra.androidadvertsystem.sns.activity.content.SecuritySettingsActivity;
import com.priritra.androidadvertsystem.sns.activity.content.SystemInfoActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInfoActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UserInstructionsActivity;
import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.sns.fragment.login.RegistDetailsFragment2;
import com.priritra.androidadvertsystem.sns.impl.VolleyListenerImpl;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.UIUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;
import com.priritra.androidadvertsystem.utils.share.ShareSDKUtils;
import com.priritra.androidadvertsystem.view.CircleImageView;

import org.json.JSONObject;

/**
 * 功能： 我的界面
 */
public class MeFragment extends BaseFragment {
    // 分享按钮
    private RelativeLayout mShare;
    private RelativeLayout mBind;
    private RelativeLayout mRelation;
    private RelativeLayout mAd;
    private RelativeLayout mIdea;
    private RelativeLayout mExit;
    private RelativeLayout mSetting;
    private RelativeLayout mSystemInfo;
    private RelativeLayout mQqGroup;
    private Button commit;
    private Button cancel;
    /**
     * Logout confirmation dialog built once in initView; commit and cancel are its buttons, not
     * views of the fragment layout.
     */
    private Dialog dialog;
    /**
     * Rebuilt on every share click, so this always points to the most recently created popup.
     */
    private PopupWindow mPopupWindow;

    // 微信朋友圈，微信好友，微信收藏，QQ好友，QQ空间，新浪微博，短信
    private int[] share = {R.drawable.btn_wechat2, R.drawable.btn_wechat, R.drawable.btn_collection, R.drawable.btn_qq, R.drawable.btn_qqzone, R.drawable.btn_weibo, R.drawable.btn_massage};
    /**
     * Index i here names the icon at share[i], and ShareAdapter's click handler maps positions 0
     * to 6 to platforms in this same order, so reordering means changing all three together.
     */
    private String[] shareNames = {"微信朋友圈", "微信好友", "微信收藏", "QQ好友", "QQ空间", "新浪微博", "短信"};
    /**
     * Stays null until the user-info reply arrives; the share click handler checks for that before
     * sharing.
     */
    private String url;
    private String text;
    /**
     * Lives in the share popup layout, while mCode below lives in the main fragment layout.
     */
    private TextView code;
    private TextView mCode;
    private String invitationCode;
    private TextView mLevel;
    /**
     * Its visibility doubles as a flag: initData sets it to GONE once an inviter exists, and
     * onClick then ignores taps on the bind row.
     */
    private TextView mYqName;
    private TextView mYqDesc;
    private TextView mYqTitle;
    /**
     * Filled only when the reply shows an inviter (au_pid above 0); otherwise it stays null and is
     * never displayed.
     */
    private String mInviterName;
    private TextView mName;
    // 头像显示区域
    private CircleImageView mHeadphoto;
    // 当前版本号
    private TextView mVersionName;
    // 是否是第一次进来
    private boolean isFirstTime = true;
    // 用户信息相关类
    private UserInfoModel mUserInfo;
    /**
     * Set asynchronously by the index-details reply; it can still be null if the bind row is
     * tapped before that reply arrives.
     */
    private String yqgz;

    @Override
    public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
        // 初始化标题
        getTitleView().setText("我");
        setViewIsVisibility(true, false, false);
        getRightView().setVisibility(View.GONE);
        // 初始化视图
        View view = inflater.inflate(R.layout.fragment_me, null);
        // 初始化布局
        initView(view);
        // 加载数据
        if (isFirstTime) {
            // First load: initData runs later from the response callback, by which time
            // initPopupWindow below has already created the code view.
            initWebData();
        } else {
            // Later loads redraw the mUserInfo kept from an earlier successful reply, without any
            // request.
            initData();
        }
        // 初始化分享页面
        initPopupWindow();
        // 添加到基类容器中
        rootBase.addView(view);
    }

    private void initWebData() {
        // 网络请求加载用户信息,并显示加载框
        DialogUtils.showPromptDialog(getActivity());
        // The user id comes from the globally held login data, which must already be set when this
        // screen loads.
        HttpParams params = new HttpParams();
        params.put("userid", Globally.data.getUi_id());
        AMRequester.getUserInfo(getActivity(), params, new VolleyListenerImpl(getBaseActivity()) {

            @Override
            public void onResponseStatus(JSONObject data, JSONObject datalist) {
                // Only a successful reply marks the data as loaded; onError leaves the flag true.
                isFirstTime = false;
                Gson gson = new Gson();
                mUserInfo = gson.fromJson(data.toString(), UserInfoModel.class);
                // The share link is the stored "yq_backurl" value with the user id appended; for
                // id 42 it ends in "&ui_id=42".
                url = SharedPreferencesUtils.getString(MeFragment.this.getActivity(), "yq_backurl", "") + "&ui_id=" + Globally.data.getUi_id();
                text = datalist.optString("yq_content");
                // An au_pid above 0 means the user has an inviter, so only then is the "myfried"
                // name read from datalist.
                if (mUserInfo.getAu_pid() > 0) {
                    mInviterName = datalist.optString("myfried");
                }
                initData();
            }

            // On failure nothing is assigned, so mUserInfo, url and text keep their previous
            // values, which are null on a first load.
            @Override
            public void onError() {
                // 加载数据错误
                MeFragment.this.getBaseActivity().showNetError();
            }
        });
        // 获取首页详细内容
        HttpParams indexParams = new HttpParams();
        // Requests the first page of index details; only the tishi.yqgz text is used from it.
        indexParams.put("pindex", "1");
        AMRequester.getIndexDetails(getActivity(),indexParams,new VolleyListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.e(response.toString());
                JSONObject datalist = response.optJSONObject("datalist");
                Gson gson = new Gson();
                // A reply without "datalist" yields null here instead of passing null to Gson, and
                // yqgz is then left unchanged.
                DataList13 dataList13 = datalist == null ? null : gson.fromJson(datalist.toString(), DataList13.class);
                if (dataList13 != null && dataList13.getTishi() != null) {
                    DataList13.Tishi tishi = dataList13.getTishi();
                    yqgz = tishi.yqgz;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) getActivity()).showNetError();
            }
        });

    }

    /**
     * 加载数据
     */
    private void initData() {
        // Requires a non-null mUserInfo, which holds because this runs only after a successful
        // reply or once isFirstTime has been cleared by one.
        mName.setText(mUserInfo.getAu_nickname());
        mCode.setText("邀请码：" + mUserInfo.getAu_invitationcode());
        mLevel.setText(mUserInfo.getLevel_name());
        // 保存邀请码
        invitationCode = mUserInfo.getAu_invitationcode();
        ImageLoader loader = VolleyTools.getInstance(getActivity()).getImageLoader();
        // 监听头像下载
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(mHeadphoto, R.drawable.default_head, R.drawable.default_head);
        if (mUserInfo.getUi_head() != null && mUserInfo.getUi_head().startsWith("http://")) {
            loader.get(mUserInfo.getUi_head(), listener);
            // Stores the downloaded head address in shared preferences under "ui_head".
            SharedPreferencesUtils.put(getActivity(), "ui_head", mUserInfo.getUi_head());
        } else {
            mHeadphoto.setImageResource(R.drawable.default_head);
        }
        // 分享页中的邀请码
        SpannableString spanString = new SpannableString("邀请码:" + invitationCode);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
        // Indices 0 to 4 cover the four-character prefix "邀请码:", so for "邀请码:AB12" only the label
        // is black and the code keeps the view's own color.
        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        code.setText(spanString);
        // 有邀请人时显示邀请人
        if (mUserInfo.getAu_pid() > 0) {
            // Showing the inviter's name also hides mYqDesc, which disables the bind row in
            // onClick.
            mYqTitle.setText("邀请人");
            mYqDesc.setVisibility(View.GONE);
            mYqName.setText(mInviterName);
        }
    }

    /**
     * 功能：初始化分享页面
     */
    private void initPopupWindow() {
        // Builds the share popup from scratch, including its grid, invitation-code label, QR image
        // and cancel button.
        View view = View.inflate(getActivity(), R.layout.share_friend_griv, null);
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Focusable with a non-null background, the window takes key input and closes on outside
        // touches and the back key.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 初始化View
        GridView grid = (GridView) view.findViewById(R.id.share_friend_gv);
        // 取消分享
        Button cancel = (Button) view.findViewById(R.id.share_cancel);
        // 邀请码
        code = (TextView) view.findViewById(R.id.share_request_code);
        // If this runs before the user-info reply, invitationCode is still null here, and initData
        // replaces the text once the reply arrives.
        SpannableString spanString = new SpannableString("邀请码:" + invitationCode);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
        spanString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        code.setText(spanString);

        ImageView icon = (ImageView) view.findViewById(R.id.share_code);

        // The QR image encodes the same link that the share targets receive as url.
        UIUtils.createQRImage(icon, SharedPreferencesUtils.getString(getActivity(), "yq_backurl", "") + "&ui_id=" + Globally.data.getUi_id());

        ShareAdapter adapter = new ShareAdapter();
        grid.setAdapter(adapter);
        // 取消按钮被点击
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards against dismissing a window that is not showing.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private void initView(View view) {
        // Uses the custom R.style.dialog theme; it is only shown from the logout row.
        dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.login_dialog_layout);
        commit = (Button) dialog.findViewById(R.id.login_dialog_commit_bt);
        cancel = (Button) dialog.findViewById(R.id.login_dialog_cancle_bt);
        mHeadphoto = (CircleImageView) view.findViewById(R.id.me_head_iv);
        mLevel = (TextView) view.findViewById(R.id.me_head_level);
        mName = (TextView) view.findViewById(R.id.me_admin_user);
        mCode = (TextView) view.findViewById(R.id.share_code);
        mYqName = (TextView) view.findViewById(R.id.bind_admin_name);
        mYqDesc = (TextView) view.findViewById(R.id.bind_admin_code);
        mYqTitle = (TextView) view.findViewById(R.id.bind_admin_title);
        mVersionName = (TextView) view.findViewById(R.id.me_version_name);
        mShare = (RelativeLayout) view.findViewById(R.id.me_share_rl);
        mBind = (RelativeLayout) view.findViewById(R.id.me_bind_admin_rl);
        mRelation = (RelativeLayout) view.findViewById(R.id.me_relation_rl);
        mAd = (RelativeLayout) view.findViewById(R.id.me_ad_master_rl);
        mIdea = (RelativeLayout) view.findViewById(R.id.me_attention_rl);
        mExit = (RelativeLayout) view.findViewById(R.id.me_exit_login_rl);
        mSetting = (RelativeLayout) view.findViewById(R.id.me_security_rl);
        mSystemInfo = (RelativeLayout) view.findViewById(R.id.me_system_info_rl);
        mQqGroup = (RelativeLayout) view.findViewById(R.id.me_qq_group_rl);
        // 获取版本号
        try {
            // Reads this app's own versionName, so "1.2" shows as "版本号:V1.2".
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            mVersionName.setText("版本号:V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the label keeps whatever text the layout gives it.
            e.printStackTrace();
        }
        // Every row, both dialog buttons and the avatar share this fragment's onClick.
        mShare.setOnClickListener(this);
        mBind.setOnClickListener(this);
        mRelation.setOnClickListener(this);
        mAd.setOnClickListener(this);
        mIdea.setOnClickListener(this);
        mExit.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mSystemInfo.setOnClickListener(this);
        mQqGroup.setOnClickListener(this);
        commit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        mHeadphoto.setOnClickListener(this);
    }

    /**
     * Grid of share targets. getCount follows share, so shareNames must be at least as long as share.
     */
    class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The item count follows the icon array, so shareNames needs at least as many entries.
            return share.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh item view for each call and stores the position in its tag for the
            // click handler below.
            View view = View.inflate(getActivity(), R.layout.share_friend_item, null);
            ImageView icon = (ImageView) view.findViewById(R.id.share_item_icon);
            TextView title = (TextView) view.findViewById(R.id.share_item_title);
            icon.setImageResource(share[position]);
            title.setText(shareNames[position]);
            view.setTag(position);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtils.d("shareUrl:" + url);
                    // Reads the position from the tag rather than the enclosing parameter, so the
                    // handler uses the row that was actually tapped.
                    int position = (Integer) v.getTag();
                    // Both values are null until the user-info reply has arrived; in that case a
                    // toast is shown and the popup closes without sharing.
                    if (url != null && text != null) {
                        if (position == 0) {
                            // Moments passes text in the third argument and null in the last;
                            // every other target does the reverse.
                            ShareSDKUtils.showShare(getActivity(), WechatMoments.NAME, text, url, null);
                        } else if (position == 1) {
                            ShareSDKUtils.showShare(getActivity(), Wechat.NAME, null, url, text);
                        } else if (position == 2) {
                            ShareSDKUtils.showShare(getActivity(), WechatFavorite.NAME, null, url, text);
                        } else if (position == 3) {
                            ShareSDKUtils.showShare(getActivity(), QQ.NAME, null, url, text);
                        } else if (position == 4) {
                            ShareSDKUtils.showShare(getActivity(), QZone.NAME, null, url, text);
                        } else if (position == 5) {
                            // Weibo gets the link appended to the text, so text "T" with url "U"
                            // is sent as "TU".
                            ShareSDKUtils.showShare(getActivity(), SinaWeibo.NAME, null, url, text + url);
                        } else if (position == 6) {
                            ShareSDKUtils.showShare(getActivity(), ShortMessage.NAME, null, url, text);
                        }
                        // The popup closes after any tapped target, including positions with no
                        // matching branch.
                        mPopupWindow.dismiss();
                    } else {
                        ToastUtils.showShortToast(getActivity(), "数据错误");
                        mPopupWindow.dismiss();
                    }
                }
            });
            return view;
        }

    }

    /**
     * 界面中所有按钮的点击事件都处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The left header button and the left header text do the same thing: check the wallet
            // tab and move the pager to page 2.
            case R.id.base_left_ib:
                MainActivity.mGroup.check(R.id.tab_wallet);
                MainActivity.mPager.setCurrentItem(2);
                break;
            case R.id.base_left_tv:
                MainActivity.mGroup.check(R.id.tab_wallet);
                MainActivity.mPager.setCurrentItem(2);
                break;
            case R.id.me_head_iv:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("classname", this.getClass().getSimpleName());
                LogUtils.e("this.getClass().getSimpleName()" + this.getClass().getSimpleName());
                // Request code 1; onActivityResult reloads user info whatever result comes back.
                startActivityForResult(intent, 1);
                break;
            // 分享按钮被点击
            case R.id.me_share_rl:
                // The popup is rebuilt so its invitation code and QR image reflect the current
                // data.
                initPopupWindow();
                mPopupWindow.showAtLocation(mShare, Gravity.BOTTOM, 0, 0);// 显示在底部
                break;
            // 绑定邀请人
            case R.id.me_bind_admin_rl:
                // Binding opens only while no inviter is shown, and it passes the invitation-rule
                // text to the next screen.
                if (mYqDesc.getVisibility() != View.GONE) {
                    Intent invitationIntent = new Intent(getActivity(), InviationCodeActivity.class);
                    invitationIntent.putExtra("yqgz",yqgz);
                    startActivityForResult(invitationIntent,1);
                }
                break;
            case R.id.me_qq_group_rl:
                startActivity(QqGroupActivity.class);
                break;
            // 系统信息
            case R.id.me_system_info_rl:
                startActivity(SystemInfoActivity.class);
                break;
            case R.id.me_attention_rl:
                // 创建Intent用户接收网页地址和标题
                Intent aboutIntent = new Intent(getActivity(), UserInstructionsActivity.class);
                // 准备请求关于我们的网页地址
                HttpParams aboutParams = new HttpParams();
                aboutParams.put("type", "us");
                aboutParams.put("key", Globally.token.getId());
                aboutParams.put("phone", Globally.data.getUi_tel());
                aboutParams.put("uiid", Globally.data.getUi_id());
                String aboutUrl = AMRequester.getSimpleUserUrl("us");// 关于我们
                // The target screen receives the marker "AttentionUs" under the simple name of
                // RegistDetailsFragment2, plus the page address under "AttentionUsUrl".
                aboutIntent.putExtra(RegistDetailsFragment2.class.getSimpleName(), "AttentionUs");
                aboutIntent.putExtra("AttentionUsUrl", aboutUrl);
                startActivity(aboutIntent);
                break;
            // 将进入安全设置的按钮
            case R.id.me_security_rl:
                startActivity(SecuritySettingsActivity.class);
                break;
            // 弹出提示框
            case R.id.me_exit_login_rl:
                dialog.show();
                break;
            // 提示框确定按钮,点击了就跳转到登陆界面
            case R.id.login_dialog_commit_bt:
                // 退出登录
                BaseApplication.exitLogin();
                // Login state is cleared before the login screen opens.
                startActivity(LoginActivity.class);
                dialog.dismiss();
                break;
            // 提示框取消按钮,点击了就关闭对话框
            case R.id.login_dialog_cancle_bt:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Runs for every result from activities started here, whatever the request or result code, and
     * refetches user info with the loading dialog, without checking isFirstTime.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回后重新加载用户信息
        initWebData();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
