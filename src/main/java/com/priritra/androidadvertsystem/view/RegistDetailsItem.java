/*
 * Row with two description labels inflated from fragment_registdeatils_item. setDescText fills
 * both at once, while getDesc1View and getDesc2View return the labels for separate updates or
 * styling.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

/**
 * 注册信息View
 * 
 * 
 */
public class RegistDetailsItem extends RelativeLayout {

	private TextView desc1;
	private TextView desc2;
	
	public RegistDetailsItem(Context context) {
		super(context);
		initView(context);
	}

	public RegistDetailsItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RegistDetailsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/*
	 * 获得view
	 */
	private void initView(Context context) {
		// The layout is attached to this view, so findViewById on this view returns the inflated
		// labels.
		View.inflate(context, R.layout.fragment_registdeatils_item, this);
		desc1 = (TextView) findViewById(R.id.registdeatils_desc1_tv);
		desc2 = (TextView) findViewById(R.id.registdeatils_desc2_tv);
	}

	/**
	 * 获取到信息第一部分text
	 * @return
	 */
	public TextView getDesc1View(){
		return desc1;
	}
	
	/**
	 * 获取到信息第二部分text
	 * @return
	 */
	public TextView getDesc2View(){
		return desc2;
	}
	
	/**
	 * 设置显示内容
	 * 
	 * @param des1
	 * @param des2
	 */
	public void setDescText(String des1, String des2){
		// Each call overwrites both labels together; there is no setter for just one of them.
		desc1.setText(des1);
		desc2.setText(des2);
	}
}
