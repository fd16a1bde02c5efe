/*
 * Compound row that inflates its layout into itself and exposes an image, two labels and a check
 * box through getters, so callers fill in and read the row themselves. Each of the three
 * constructors runs initView, so by the time construction ends every getter returns the widget
 * found under its id.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

/**
 * 账号余额View
 * 
 */
public class BalanceView extends RelativeLayout {

	/**
	 * All four widget fields are assigned only in initView and never replaced, so every getter
	 * call returns the same instance.
	 */
	private CheckBox cb;
	private TextView title;
	private TextView admin;
	private ImageView icon;
	
	public BalanceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BalanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BalanceView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// With this view as root the layout is attached here and the call returns this view, so
		// the lookups below search the newly inflated children.
		View view = View.inflate(context, R.layout.fragmetn_balance_item, this);
		icon = (ImageView) view.findViewById(R.id.balance_item_iv);
		title = (TextView) view.findViewById(R.id.balance_item_title_tv);
		admin = (TextView) view.findViewById(R.id.balance_item_admin_tv);
		cb = (CheckBox) view.findViewById(R.id.balance_item_select_cb);
	}
	
	/**
	 * 获得显示图片的icon控件
	 * 
	 * @return
	 */
	public ImageView getImageView(){
		return icon;
	}
	
	/**
	 * 获得标题tv
	 * 
	 * @return
	 */
	public TextView getTitleTextView(){
		return title;
	}
	
	/**
	 * 获得显示余额的Admin tv
	 * 
	 * @return
	 */
	public TextView getTextView(){
		// Returns the admin label, not the title label; use getTitleTextView for the title.
		return admin;
	}
	
	/**
	 * 获得单选框
	 * @return
	 */
	public CheckBox getCheckBox(){
		return cb;
	}
	
}
