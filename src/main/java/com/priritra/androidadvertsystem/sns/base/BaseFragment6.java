/*
 * Base fragment whose page sits in a PullToRefreshScrollView that contains a list. onCreateView
 * inflates the layout, binds the top bar and passes the scroll view to the subclass through
 * onLoadRefreshListFragment. It then registers this fragment as the scroll view's only
 * OnRefreshListener and turns on both pull directions. Because the listener has a single method,
 * the subclass's onRefresh runs for pulls from either end. The navigation and toast helpers go
 * through the host activity, cast to BaseActivity.
 */
package com.priritra.androidadvertsystem.sns.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * @描述   包含可刷新ScrollView和list控件的fragment
 */
public abstract class BaseFragment6 extends Fragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ScrollView>{

	/**
	 * The PullToRefreshScrollView from the layout.
	 */
	private PullToRefreshScrollView mPullToRefreshScrollView;
	
	/**
	 * Set in onCreateView; the cast throws ClassCastException unless the host activity is a
	 * BaseActivity.
	 */
	private BaseActivity context;
	
	// 公用的
	private TextView title;
	private ImageButton left_ib;
	private TextView back;
	private TextView desc;
	/**
	 * Bound in onCreateView to the list with id base6_fragment_refresh_lv.
	 */
	private ListView mListView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = (BaseActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_base6, null);
		title = (TextView) view.findViewById(R.id.base6_title_tv);
		desc = (TextView) view.findViewById(R.id.base6_monery_desc);
		back = (TextView) view.findViewById(R.id.base6_left_tv);
		left_ib = (ImageButton) view.findViewById(R.id.base6_left_ib);
		left_ib.setOnClickListener(this);
		back.setOnClickListener(this);
		// Set before the subclass hook, so the subclass can override these defaults.
		setViewIsVisibility(true, true, true);
		mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.base6_fragment_refresh);
		mListView = (ListView) view.findViewById(R.id.base6_fragment_refresh_lv);
		// The subclass setup runs before the listener and the mode are applied.
		onLoadRefreshListFragment(inflater,mPullToRefreshScrollView);
		mPullToRefreshScrollView.setOnRefreshListener(this);
		// With BOTH and a single-method listener, pulls from the top and from the bottom call the
		// same onRefresh.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		return view;
	}

	/**
	 * 子类提供adapter
	 */
	public abstract ListAdapter CreatAdapter();
	
	/**
	 * 
	 * @param scrollView   子类对这个控件一些设置
	 */
	public abstract void onLoadRefreshListFragment(LayoutInflater inflater,
			PullToRefreshScrollView scrollView);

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
	
	/**
	 * The third flag drives the desc text; INVISIBLE keeps each view's space.
	 */
	public void setViewIsVisibility(boolean isTitleVisibility,boolean isBackVisibility,boolean isRightViewVisibility){
		title.setVisibility(isTitleVisibility?View.VISIBLE:View.INVISIBLE);
		left_ib.setVisibility(isBackVisibility?View.VISIBLE:View.INVISIBLE);
		back.setVisibility(isBackVisibility?View.VISIBLE:View.INVISIBLE);
		desc.setVisibility(isRightViewVisibility?View.VISIBLE:View.INVISIBLE);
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
		case R.id.base6_left_ib:
			finish();
			break;
		case R.id.base6_left_tv:
			finish();
			break;
		default:
			break;
		}
	}
}
