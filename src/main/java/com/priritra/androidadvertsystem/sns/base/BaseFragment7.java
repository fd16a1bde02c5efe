/*
 * Builds a fragment screen from a shared layout: a top bar with a left image button, a left text,
 * a title and a right text, plus a container into which the subclass's own view from creatView is
 * added. onCreateView casts the host to BaseActivity and wires the bar, and both left controls
 * finish that activity. The navigation, bundle and toast helpers all go through the stored host.
 * They need onCreateView to have run first.
 */
package com.priritra.androidadvertsystem.sns.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.view.KeyboardListenRelativeLayout;

public abstract class BaseFragment7 extends Fragment implements
		View.OnClickListener {
	/**
	 * Set only in onCreateView, so it is null before then and the helpers that use it would throw
	 * a NullPointerException; a host that is not a BaseActivity fails the cast with a
	 * ClassCastException.
	 */
	private BaseActivity context;
	private TextView title, desc;// 标题 右上角 文字
	private LinearLayout fill_blank;
	private RelativeLayout rl_fragment;
	private ImageButton left_ib;
	private TextView back;
	private KeyboardListenRelativeLayout root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e(getClass().getSimpleName());
		// 1初始化自己
		context = (BaseActivity) getActivity();
		// 2初始化布局
		View view = inflater.inflate(R.layout.fragment_base7, null);
		root=(KeyboardListenRelativeLayout) view
				.findViewById(R.id.base7_root);
		LinearLayout rootBase = (LinearLayout) view
				.findViewById(R.id.base7_fragment_root);
		// fill_blank is the same LinearLayout that receives the subclass view, so fillVisibility
		// shows that content container.
		fill_blank = rootBase;
		rl_fragment = (RelativeLayout) view.findViewById(R.id.base7_top_rv);
		left_ib = (ImageButton) view.findViewById(R.id.base7_left_ib);
		title = (TextView) view.findViewById(R.id.base7_title_tv);
		desc = (TextView) view.findViewById(R.id.base7_monery_desc);
		back = (TextView) view.findViewById(R.id.base7_left_tv);
		left_ib.setOnClickListener(this);
		back.setOnClickListener(this);
		desc.setOnClickListener(this);
		// Default bar state is title and left controls shown and the right text hidden; subclasses
		// can call this again later to change it.
		setViewIsVisibility(true, true, false);
		// creatView runs after every bar field is assigned, so a subclass may already use
		// getTitleView and the other getters inside it.
		rootBase.addView(creatView(inflater));
		return view;

	}

	/**
	 * Hidden views use INVISIBLE, not GONE, so they keep their space in the bar; the left flag
	 * drives both the image button and the back text together.
	 */
	public void setViewIsVisibility(boolean title, boolean left, boolean right) {
		this.title.setVisibility(title ? View.VISIBLE : View.INVISIBLE);
		this.left_ib.setVisibility(left ? View.VISIBLE : View.INVISIBLE);
		this.back.setVisibility(left ? View.VISIBLE : View.INVISIBLE);
		this.desc.setVisibility(right ? View.VISIBLE : View.INVISIBLE);

	}

	/**
	 * GONE removes the whole top bar, including the space it takes.
	 */
	public void setRelativeLayoutVisibilityNo() {
		rl_fragment.setVisibility(View.GONE);
	}

	public void setRelativeLayoutVisibilityYes() {
		rl_fragment.setVisibility(View.VISIBLE);
	}

	public void fillVisibility() {
		fill_blank.setVisibility(View.VISIBLE);
	}

	/** 添加上头部 **/
	public void setTopView(String titleText, int resId) {
		title.setText(titleText);
	}

	public TextView getTitleView() {
		return title;
	}

	public TextView getDescView() {
		return desc;
	}

	public TextView getBackView() {
		return back;
	}

	public ImageButton getLeftView() {
		return left_ib;
	}

	/** 添加上头部结束 **/
	public abstract View creatView(LayoutInflater inflater);

	/**
	 * 开启新的activity
	 */
	public void startActivity(Class<?> activityClass) {
		// Delegates to the host's two-argument startActivity overload rather than
		// Fragment.startActivity.
		context.startActivity(context, activityClass);
	}

	/**
	 * 完成当前activity
	 */
	public void finish() {
		context.finish();
	}

	/**
	 * 获取intent传来的值
	 */
	public Bundle getBundle() {
		// getExtras returns null when the host's intent carries no extras, so callers must handle
		// null.
		return context.getIntent().getExtras();
	}

	@Override
	public void onClick(View v) {
		// Only the two left controls react; any other id, including the right text that also has
		// this listener, does nothing here.
		switch (v.getId()) {
		case R.id.base7_left_ib:
			finish();
			break;
		case R.id.base7_left_tv:
			finish();
			break;
		}
	}

	public BaseActivity getBaseActivity() {
		return context;
	}

	public void showNetError() {
		// The connectivity check picks which of two short toast messages is shown.
		if (!getBaseActivity().isNetworkConnected(getActivity())) {
			ToastUtils
					.showShortToast(getActivity(), "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u662f\u5426\u8fde\u63a5");
		} else {
			ToastUtils
					.showShortToast(getActivity(), "\u672a\u77e5\u9519\u8bef");
		}
	}
	
	public KeyboardListenRelativeLayout getRoot() {
		return root;
	}

}
