/*
 * Base fragment whose content sits in a vertical pull-to-refresh scroll view. onCreateView
 * inflates the layout and binds the top bar. It then labels and configures the refresh view and
 * adds the subclass view from creatView into it. The fragment registers itself as the
 * OnRefreshListener2, so a concrete subclass must supply the pull-down and pull-up callbacks, and
 * getPullToRefreshScrollView gives it the view to act on. The navigation and toast helpers go
 * through the host activity, cast to BaseActivity.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * @描述  可以拉伸的竖直方向ScrollView
 */
public abstract class BaseFragment3 extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ScrollView>{
	
	/**
	 * Set in onCreateView; the cast throws ClassCastException unless the host activity is a
	 * BaseActivity.
	 */
	private BaseActivity context;
	
	// 公用的
	private RelativeLayout rl_fragment;
	/**
	 * Assigned in onCreateView and null before that, like the other view fields.
	 */
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	private ImageButton left_ib;
	private TextView title;
	private ImageButton right_ib;
	private LinearLayout fill_blank;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e(this.getClass().getSimpleName());
		context = (BaseActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_base3, null);
		LinearLayout rootBase = (LinearLayout) view.findViewById(R.id.base3_fragment_root);
		// The same container as rootBase, which fillVisibility makes visible.
		fill_blank = rootBase;
		rl_fragment = (RelativeLayout) view.findViewById(R.id.base3_top_rv);
		left_ib = (ImageButton) view.findViewById(R.id.base3_left_ib);
		title = (TextView) view.findViewById(R.id.base3_title_tv);
		right_ib = (ImageButton) view.findViewById(R.id.base3_right_ib);
		// Only the left button gets a click listener, because this layout has no back text view.
		left_ib.setOnClickListener(this);
		// Runs before the subclass view is created, so the subclass can override these defaults.
		setViewIsVisibility(true, true, true);
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.base_pull_refresh_scrollview);
		// The pull, refreshing and release-to-refresh labels are shown in the loading indicator as
		// the user drags.
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");

		// BOTH allows pulls from the top and from the bottom, which arrive as onPullDownToRefresh
		// and onPullUpToRefresh on this fragment.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(this);
		// Added after the mode and listener are set. creatView must return a view that has no
		// parent.
		mPullRefreshScrollView.addView(creatView(inflater));
		return view;
	}
	
	public abstract View creatView(LayoutInflater inflater);

	/**
	 * INVISIBLE hides a view but keeps its space in the bar.
	 */
	public void setViewIsVisibility(boolean isTitleVisibility,boolean isBackVisibility,boolean isRightViewVisibility){
		title.setVisibility(isTitleVisibility?View.VISIBLE:View.INVISIBLE);
		left_ib.setVisibility(isBackVisibility?View.VISIBLE:View.INVISIBLE);
		right_ib.setVisibility(isRightViewVisibility?View.VISIBLE:View.INVISIBLE);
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
	
	public PullToRefreshScrollView getPullToRefreshScrollView(){
		return mPullRefreshScrollView;
	}
	
	/**
	 * rightBgRs must be a drawable resource id; it becomes the right button's background.
	 */
	public void setTopView(String titleText,int rightBgRs) {
		title.setText(titleText);
		right_ib.setBackgroundResource(rightBgRs);
	}
	
	public TextView getTitleView(){
		return title;
	}
	
	public ImageButton getLeftView(){
		return left_ib;
	}
	
	public ImageButton getRightView(){
		return right_ib;
	}
	
	public void startActivity(Class<?> clazz){
		context.startActivity(context, clazz);
	}
	
	public void finish(){
		context.finish();
	}
	
	public Bundle getBundle(){
		// Extras of the host activity's intent; null when that intent has none.
		return context.getIntent().getExtras();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.base3_left_ib:
			finish();
			break;
		default:
			break;
		}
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
	
	
	public BaseActivity getBaseActivity(){
		return context;
	}
}
