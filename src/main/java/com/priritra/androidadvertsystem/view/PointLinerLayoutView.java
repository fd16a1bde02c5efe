/*
 * Draws a string as a row of single-character cells with separator images between groups.
 * setDataString stores the string, copies its characters without the first dot into datalist, then
 * setStringPoint clears the container and inflates one cell per character. The last two characters
 * form one group and the rest split into threes counting back from them.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符点显示控件
 * 
 */
public class PointLinerLayoutView extends RelativeLayout {

	private LinearLayout container;
	private String data;
	private List<String> datalist = new ArrayList<String>();
	private Context context;

	public PointLinerLayoutView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public PointLinerLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public PointLinerLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	/*
	 * 初始化view
	 */
	private void initView(Context context) {
		View view = View.inflate(context, R.layout.string_point, this);
		container = (LinearLayout) view.findViewById(R.id.string_container);

	}

	/**
	 * 设置内容
	 * 
	 * @param data
	 */
	public void setDataString(String data) {
		this.data = data;
		initDataList();
		setStringPoint();
	}

	/**
	 * 初始化字符串详情list，跳过第一个小数点
	 */
	private void initDataList() {
		datalist.clear();
		for (int i = 0; i < data.length(); i++) {
			// indexOf finds the first dot only, so only that one is dropped; with no dot it
			// returns -1 and every character is kept, e.g. "1.2.3" gives 1, 2, ., 3.
			int dotIndex = data.indexOf('.');
			if (i != dotIndex) {
				datalist.add(String.valueOf(data.charAt(i)));
			}
		}

	}

	/**
	 * 设置字符点内容
	 */
	private void setStringPoint() {

		container.removeAllViews();

		// With fewer than two characters the container, already emptied above, stays empty.
		if (datalist == null || datalist.size() < 2) {
			return;
		}

		int size = datalist.size();
		// index counts the characters before the first group of three; for 7 characters (7-2)%3 =
		// 2, so separators go before the 3rd and 6th cells and the row reads 12|345|67.
		int index = (size - 2) % 3;

		for (int i = 1; i < datalist.size() + 1; i++) {
			// 主体部分
			View view = View.inflate(context, R.layout.string_point_item, null);
			TextView text = (TextView) view
					.findViewById(R.id.string_point_tv);
			text.setText(datalist.get(i - 1));

			// Cell size and the margins below are in raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 60);
			params.gravity = RelativeLayout.CENTER_HORIZONTAL;
			params.gravity = Gravity.CENTER_VERTICAL;

			if (i != 0) {
				// 点部分
				// 靠近点前面
				if (i == index + 1 && i != 1) {
					View separator = View.inflate(context,
							R.layout.string_point_item2, null);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14, 60);
					layoutParams.gravity = RelativeLayout.CENTER_HORIZONTAL;
					layoutParams.gravity = Gravity.CENTER_VERTICAL;

					layoutParams.leftMargin = 6;
					params.leftMargin = 6;
					container.addView(separator, layoutParams);
				} else if (i > index + 3 && (i - index) % 3 == 1) {
					View separator = View.inflate(context,
							R.layout.string_point_item2, null);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(14, 60);
					layoutParams.gravity = RelativeLayout.CENTER_HORIZONTAL;
					layoutParams.gravity = Gravity.CENTER_VERTICAL;

					layoutParams.leftMargin = 6;
					params.leftMargin = 6;
					container.addView(separator, layoutParams);
				} else {
					// Cells that do not follow a separator get a 12-pixel gap; a separator and the
					// cell after it get 6 pixels each.
					params.leftMargin = 12;
				}
			}

			container.addView(view, params);
			LogUtils.e(container.getChildCount() + "getChildCount");
		}

	}
}
