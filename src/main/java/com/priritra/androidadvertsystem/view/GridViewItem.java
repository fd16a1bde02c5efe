/*
 * A grid cell that inflates a fixed layout into itself and exposes setters for a title, a share
 * count and a money count, plus click hooks for the share and money icons. Every constructor runs
 * init, so the child views are looked up once and held in fields that the setters rely on.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

public class GridViewItem extends RelativeLayout {

	private ImageView share_ib;
	private ImageView money_ib;
	private TextView share_tv;
	private TextView money_tv;
	private TextView title_tv;

	public GridViewItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GridViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GridViewItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Passing this as root attaches the inflated children to this layout, so the returned view
		// is searched for this item's own children.
		View view = View.inflate(context, R.layout.gridview_home_item,this);
		share_ib = (ImageView) view.findViewById(R.id.itme_grid_home_share_ib);
		money_ib = (ImageView) view.findViewById(R.id.itme_grid_home_money_ib);
		share_tv = (TextView) view.findViewById(R.id.itme_grid_home_share_tv);
		money_tv = (TextView) view.findViewById(R.id.itme_grid_home_money_tv);
		title_tv = (TextView) view.findViewById(R.id.itme_grid_home_title_tv);
	}

	public void setShareOnClickListener(OnClickListener listener) {
		share_ib.setOnClickListener(listener);
	}

	public void setMoneyOnClickListener(OnClickListener listener) {
		money_ib.setOnClickListener(listener);
	}

	public void setTitleText(String title) {
		title_tv.setText(title);
	}

	/**
	 * The count arrives as text, so callers format it themselves.
	 */
	public void setShareCount(String count) {
		share_tv.setText(count);
	}

	public void setMoneyCount(String count) {
		money_tv.setText(count);
	}

}
