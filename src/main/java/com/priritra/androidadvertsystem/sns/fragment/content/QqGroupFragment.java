/*
 * Shows a list of twelve official QQ group rows and opens the chosen group in the mobile QQ app.
 * loadChilderView binds each row to onClick, which maps the row id to a fixed group key and passes
 * it to joinQQGroup. joinQQGroup places the key in an intent URI for the QQ app and starts it,
 * showing a toast instead when no installed app can handle that URI.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.base.BaseFragment;
import com.priritra.androidadvertsystem.utils.ToastUtils;

/**
 * 功能： 官方交流群界面
 */
public class QqGroupFragment extends BaseFragment {
    /**
     * The twelve row fields are only used to register click listeners; the switch in onClick tells
     * rows apart by view id.
     */
    private RelativeLayout mGroup1;
    private RelativeLayout mGroup2;
    private RelativeLayout mGroup3;
    private RelativeLayout mGroup4;
    private RelativeLayout mGroup5;
    private RelativeLayout mGroup6;
    private RelativeLayout mGroup7;
    private RelativeLayout mGroup8;
    private RelativeLayout mGroup9;
    private RelativeLayout mGroup10;
    private RelativeLayout mGroup11;
    private RelativeLayout mGroup12;

    @Override
    public void loadChilderView(LayoutInflater inflater, LinearLayout rootBase) {
        // 初始化标题
        getTitleView().setText("官方交流群");
        setViewIsVisibility(true, true, false);
        // 初始化视图
        View view = inflater.inflate(R.layout.fragment_qq_group, null);
        // The qq_group_num1 to qq_group_num12 ids are bound in order to mGroup1 to mGroup12.
        mGroup1 = (RelativeLayout) view.findViewById(R.id.qq_group_num1);
        mGroup2 = (RelativeLayout) view.findViewById(R.id.qq_group_num2);
        mGroup3 = (RelativeLayout) view.findViewById(R.id.qq_group_num3);
        mGroup4 = (RelativeLayout) view.findViewById(R.id.qq_group_num4);
        mGroup5 = (RelativeLayout) view.findViewById(R.id.qq_group_num5);
        mGroup6 = (RelativeLayout) view.findViewById(R.id.qq_group_num6);
        mGroup7 = (RelativeLayout) view.findViewById(R.id.qq_group_num7);
        mGroup8 = (RelativeLayout) view.findViewById(R.id.qq_group_num8);
        mGroup9 = (RelativeLayout) view.findViewById(R.id.qq_group_num9);
        mGroup10 = (RelativeLayout) view.findViewById(R.id.qq_group_num10);
        mGroup11 = (RelativeLayout) view.findViewById(R.id.qq_group_num11);
        mGroup12 = (RelativeLayout) view.findViewById(R.id.qq_group_num12);
        // Every row routes to the same onClick, which picks a key by view id.
        mGroup1.setOnClickListener(this);
        mGroup2.setOnClickListener(this);
        mGroup3.setOnClickListener(this);
        mGroup4.setOnClickListener(this);
        mGroup5.setOnClickListener(this);
        mGroup6.setOnClickListener(this);
        mGroup7.setOnClickListener(this);
        mGroup8.setOnClickListener(this);
        mGroup9.setOnClickListener(this);
        mGroup10.setOnClickListener(this);
        mGroup11.setOnClickListener(this);
        mGroup12.setOnClickListener(this);

        // 添加到基类容器中
        rootBase.addView(view);
    }

    @Override
    public void onClick(View v) {
        // The click goes to BaseFragment first, before the group rows are matched; ids that match
        // no case here fall through with no action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.qq_group_num1:
                joinQQGroup("QO7nwkwzj_LOgeVP_kzrMyXvi7en1wht");
                break;
            case R.id.qq_group_num2:
                joinQQGroup("NhVN3bFVLUlFhzShh3bsNSUofqMgXUY3");
                break;
            case R.id.qq_group_num3:
                joinQQGroup("DfS5HG--J2bjUnqulfqu_dPlrWp4nTBX");
                break;
            case R.id.qq_group_num4:
                joinQQGroup("rehkZ2wPoGd2MtyZxg9E-8Rq2ImzC5cI");
                break;
            case R.id.qq_group_num5:
                joinQQGroup("bKei9-85nqGCQbWB7DCltR70H0kS3obg");
                break;
            case R.id.qq_group_num6:
                joinQQGroup("K7NtgnJOAi2pVyIHfxPDObj0AIliCZdd");
                break;
            case R.id.qq_group_num7:
                joinQQGroup("HdP_aIBPtKUhhyWFuUOYNC5BJMsQevzk");
                break;
            case R.id.qq_group_num8:
                joinQQGroup("MB4WREjT2tav0zmzgjbjKyn6kEcV3Y56");
                break;
            case R.id.qq_group_num9:
                joinQQGroup("UxAr-JK14bm_X_Xl2gxrMSD0mfriPe-T");
                break;
            case R.id.qq_group_num10:
                joinQQGroup("IUoYLJq7MlWs894m-OV2k5Ranwb7pOrM");
                break;
            case R.id.qq_group_num11:
                joinQQGroup("oQV2t72_0txp7kl2ctzIA6EnCedBy2i3");
                break;
            case R.id.qq_group_num12:
                joinQQGroup("ebpD43JMrMrq35U2SG_XuqLB7IaeVdEn");
                break;
        }
    }
    /**
     * Returns true if an activity was started and false if starting it threw; onClick here ignores
     * the result.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended raw to the end of an already percent-encoded string, so it must hold
        // only URI-safe characters; the twelve keys here use letters, digits, "-" and "_" only.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles this URI scheme; catching Exception
        // turns that and any other launch failure into the toast below.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.showShortToast(getActivity(), "您手机当前未安装手机QQ或安装版本不支持,请下载并安装最新版本后再尝试");
            return false;
        }

    }

}
