/*
 * Base fragment for a fixed page that does not refresh. onCreateView inflates a layout with a top
 * bar and a content container, binds the bar's views and shows them. It then adds the view
 * returned by creatView into the container. The host activity, cast to BaseActivity, backs the
 * navigation, bundle and error-toast helpers, and both back controls close it through onClick.
 * Helpers that use the view fields work only after onCreateView has run.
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

/**
 * @描述   创建一个不可拉伸的Fragment
 */
public abstract class BaseFragment2 extends Fragment implements View.OnClickListener{
	
	/**
	 * Set in onCreateView from getActivity(); a host that is not a BaseActivity makes the cast
	 * throw ClassCastException.
	 */
	private BaseActivity context;
	
	// 公用的
	private RelativeLayout rl_fragment;
	private ImageButton left_ib;
	private TextView title;
	private TextView back;
	private TextView desc;
	private LinearLayout fill_blank;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e(this.getClass().getSimpleName());
		context = (BaseActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_base2, null);
		LinearLayout rootBase = (LinearLayout) view.findViewById(R.id.base2_fragment_root);
		// fill_blank and rootBase are the same container, so fillVisibility shows the view that
		// holds the subclass content.
		fill_blank = rootBase;
		rl_fragment = (RelativeLayout) view.findViewById(R.id.base2_top_rv);
		left_ib = (ImageButton) view.findViewById(R.id.base2_left_ib);
		title = (TextView) view.findViewById(R.id.base2_title_tv);
		desc = (TextView) view.findViewById(R.id.base2_monery_desc);
		back = (TextView) view.findViewById(R.id.base2_left_tv);
		left_ib.setOnClickListener(this);
		back.setOnClickListener(this);
		// Called before creatView, so the subclass can still override these defaults while it
		// builds its view.
		setViewIsVisibility(true, true, true);
		// creatView must return a view with no parent, because addView throws
		// IllegalStateException for a child that is already attached elsewhere.
		rootBase.addView(creatView(inflater));
		return view;
	}
	
	public abstract View creatView(LayoutInflater inflater);

	/**
	 * In this layout the third flag controls the desc text, as there is no right button. INVISIBLE
	 * keeps the space.
	 */
	public void setViewIsVisibility(boolean isTitleVisibility,boolean isBackVisibility,boolean isRightViewVisibility){
		title.setVisibility(isTitleVisibility?View.VISIBLE:View.INVISIBLE);
		left_ib.setVisibility(isBackVisibility?View.VISIBLE:View.INVISIBLE);
		back.setVisibility(isBackVisibility?View.VISIBLE:View.INVISIBLE);
		desc.setVisibility(isRightViewVisibility?View.VISIBLE:View.INVISIBLE);
	}
	
	public void setRelativeLayoutVisibilityNo(){
		rl_fragment.setVisibility(View.GONE);
		
	}
	
	public void setRelativeLayoutVisibilityYes(){
		rl_fragment.setVisibility(View.VISIBLE);
		
	}
	
	public void fillVisibility(){
		fill_blank.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Sets only the title text.
	 */
	public void setTopView(String titleText,int rightBgRs) {
		title.setText(titleText);
	}
	
	public TextView getTitleView(){
		return title;
	}
	
	public TextView getDescView(){
		return desc;
	}
	
	public TextView getBackView(){
		return back;
	}
	
	public ImageButton getLeftView(){
		return left_ib;
	}
	
	public void startActivity(Class<?> clazz){
		context.startActivity(context, clazz);
	}
	
	public void finish(){
		context.finish();
	}
	
	/**
	 * Extras of the host activity's intent; null when that intent has none.
	 */
	public Bundle getBundle(){
		return context.getIntent().getExtras();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.base2_left_ib:
			finish();
			break;
		case R.id.base2_left_tv:
			finish();
			break;
		default:
			break;
		}
	}

	public BaseActivity getBaseActivity(){
		return context;
	}
	
	/** 
	 * 设置可以重用的网络错误信息 
	 *  
	 */  
	public void showNetError() {  
		// Shows a check-your-network toast when the host reports no connection, and an
		// unknown-error toast otherwise.
		if (!getBaseActivity().isNetworkConnected(getActivity())) {  
			ToastUtils.showShortToast(getActivity(), "连接失败，请检查您的网络是否连接");  
		} else {  
			ToastUtils.showShortToast(getActivity(), "未知错误");  
		}  
	}  
}
