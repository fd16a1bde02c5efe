/*
 * Base fragment that puts a shared top bar above a content container. onCreateView inflates one
 * common layout, binds the bar's views into fields and shows them all. It then passes the
 * container to the subclass through loadChilderView so the subclass can add its content. The host
 * activity is cast to BaseActivity once and kept, and the navigation, bundle and error-toast
 * helpers all go through it. The getters and visibility setters work only after onCreateView,
 * because the view fields are null until then.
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
 * @描述   带顶部标题栏的fragment基类,子类内容加载到根布局中
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Set from getActivity() at the start of onCreateView; the cast throws ClassCastException if
	 * the host activity is not a BaseActivity.
	 */
	private BaseActivity context;
	
	// 公用的
	private RelativeLayout rl_fragment;
	private ImageButton left_ib;
	private TextView title;
	private ImageButton right_ib;
	private TextView back;
	private TextView desc;
	private LinearLayout fill_blank;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e(this.getClass().getSimpleName());
		context = (BaseActivity) getActivity();
		// Inflated without a parent; the fragment framework attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_base, null);
		LinearLayout rootBase = (LinearLayout) view.findViewById(R.id.root_fragment_bse);
		rl_fragment = (RelativeLayout) view.findViewById(R.id.base_top_rv);
		left_ib = (ImageButton) view.findViewById(R.id.base_left_ib);
		title = (TextView) view.findViewById(R.id.base_title_tv);
		right_ib = (ImageButton) view.findViewById(R.id.base_right_ib);
		desc = (TextView) view.findViewById(R.id.base_monery_desc);
		// Looked up by the same id as rootBase, so fillVisibility acts on the container that holds
		// the subclass content.
		fill_blank = (LinearLayout) view.findViewById(R.id.root_fragment_bse);
		back = (TextView) view.findViewById(R.id.base_left_tv);
		back.setOnClickListener(this);
		left_ib.setOnClickListener(this);
		// Runs before loadChilderView, so a subclass can change the bar's visibility there without
		// these defaults overwriting it.
		setViewIsVisibility(true, true, true);
		loadChilderView(inflater,rootBase);
		return view;
	}
	
	public abstract void loadChilderView(LayoutInflater inflater,LinearLayout rootLayout);

	/**
	 * INVISIBLE keeps each view's space in the bar. The back flag drives both the back text and
	 * the left button.
	 */
	public void setViewIsVisibility(boolean isTitleVisibility,boolean isBackVisibility,boolean isRightViewVisibility){
		title.setVisibility(isTitleVisibility?View.VISIBLE:View.INVISIBLE);
		back.setVisibility(isBackVisibility?View.VISIBLE:View.INVISIBLE);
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
	
	public TextView getDescView(){
		return desc;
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
	
	/**
	 * Reads the extras of the host activity's intent, not the fragment arguments, and is null when
	 * that intent carries no extras.
	 */
	public Bundle getBundle(){
		return context.getIntent().getExtras();
	}
	
	public BaseActivity getBaseActivity(){
		return context;
	}

	@Override
	public void onClick(View v) {
		// Both back controls, the image button and the text, close the host activity; any other id
		// is ignored.
		int id = v.getId();
		switch (id) {
		case R.id.base_left_ib:
			finish();
			break;
		case R.id.base_left_tv:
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
		// When the host reports no connection, the toast asks the user to check the network;
		// otherwise a generic unknown-error toast is shown.
		if (!getBaseActivity().isNetworkConnected(getActivity())) {  
			ToastUtils.showShortToast(getActivity(), "连接失败，请检查您的网络是否连接");  
		} else {  
			ToastUtils.showShortToast(getActivity(), "未知错误");  
		}  
	}  
}
