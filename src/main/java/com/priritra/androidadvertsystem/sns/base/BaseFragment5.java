/*
 * Base fragment for a list with pull-to-refresh at both ends. onCreateView inflates a top bar and
 * a PullToRefreshListView and lets the subclass configure the list. It then attaches the adapter
 * from the subclass and registers this fragment as the OnRefreshListener2. A concrete subclass
 * therefore implements onPullDownToRefresh and onPullUpToRefresh as well as the two abstract
 * hooks. The navigation, bundle and toast helpers go through the host activity, cast to
 * BaseActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * @描述   包含上下拉刷新列表的fragment
 */
public abstract class BaseFragment5 extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener{

	/**
	 * Bound in onCreateView with no getter; subclasses reach it through the parent argument of
	 * onLoadRefreshListFragment.
	 */
	private PullToRefreshListView mPullToRefreshListView;
	
	private BaseActivity context;
	
	// 公用的
	private TextView title;
	private ImageButton left_ib;
	private TextView back;
	private TextView desc;
	private RelativeLayout root;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Throws ClassCastException unless the host activity is a BaseActivity.
		context = (BaseActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_base5, null);
		root = (RelativeLayout) view.findViewById(R.id.base5_root_layout);
		title = (TextView) view.findViewById(R.id.base5_title_tv);
		desc = (TextView) view.findViewById(R.id.base5_monery_desc);
		back = (TextView) view.findViewById(R.id.base5_left_tv);
		left_ib = (ImageButton) view.findViewById(R.id.base5_left_ib);
		left_ib.setOnClickListener(this);
		back.setOnClickListener(this);
		// Defaults are set before the subclass hook runs, so the hook can change them.
		setViewIsVisibility(true, true, true);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.base5_fragment_refresh);
		// Runs before setAdapter, so any change the subclass makes to the list happens while the
		// list has no adapter.
		onLoadRefreshListFragment(inflater,mPullToRefreshListView);
		// CreatAdapter is called on every onCreateView, so a recreated view gets a new call.
		mPullToRefreshListView.setAdapter(CreatAdapter());
		mPullToRefreshListView.setOnRefreshListener(this);
		// BOTH allows pulls from the top and from the bottom, reported as onPullDownToRefresh and
		// onPullUpToRefresh.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		return view;
	}

	/**
	 * 子类提供adapter
	 */
	public abstract ListAdapter CreatAdapter();
	
	/**
	 * 
	 * @param parent   子类对这个控件一些设置
	 */
	public abstract void onLoadRefreshListFragment(LayoutInflater inflater,
			PullToRefreshListView parent);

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
	
	public RelativeLayout getRootView(){
		return root;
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
		// Both back controls finish the host activity; other ids are ignored.
		switch (id) {
		case R.id.base5_left_ib:
			finish();
			break;
		case R.id.base5_left_tv:
			finish();
			break;
		default:
			break;
		}
	}
}
