/*
 * Compound wallet row that inflates its layout into itself and exposes the title, two description
 * texts and the icon for callers to fill. setVisiblity switches all five children, the button
 * included, in one call.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

/**
 * 钱包自定义组件
 */
public class WalletItemView extends RelativeLayout {
    /**
     * Each field binds an id one step off its name: title uses wallet_desc1_tv, desc1 uses
     * wallet_desc2_tv and desc2 uses wallet_desc3_tv.
     */
    private TextView title,desc1,desc2;
    private ImageView icon;
    private Button back;
    public WalletItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    public WalletItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WalletItemView(Context context) {
        super(context);
        initView(context);

    }

    private void initView(Context context) {
        // Passing this as the parent attaches the inflated views under this RelativeLayout, so the
        // lookups below search that subtree.
        View view = View.inflate(context, R.layout.fragment_wallet_item,this);
        title = (TextView) view.findViewById(R.id.wallet_desc1_tv);
        desc1 = (TextView)view.findViewById(R.id.wallet_desc2_tv);
        desc2 = (TextView)view.findViewById(R.id.wallet_desc3_tv);
        icon = (ImageView) view.findViewById(R.id.wallet_icon);
        back = (Button) view.findViewById(R.id.wallet_bt);
    }

    /**
     * 设置组件可见
     */
    public void setVisiblity(boolean title, boolean desc, boolean desc2, boolean icon, boolean back){
        // False maps to INVISIBLE rather than GONE, so hidden children keep their space and the
        // row's layout does not shift.
        this.title.setVisibility(title?VISIBLE:INVISIBLE);
        this.desc1.setVisibility(desc?VISIBLE:INVISIBLE);
        this.desc2.setVisibility(desc2?VISIBLE:INVISIBLE);
        this.icon.setVisibility(icon?VISIBLE:INVISIBLE);
        this.back.setVisibility(back?VISIBLE:INVISIBLE);
    }
    public ImageView getImageView(){
        return icon;
    }
    public TextView getTextView(){
        return title;
    }
    public TextView getDesc(){
        return desc1;
    }
    public TextView getDesc2(){
        return desc2;
    }
}
