/*
 * Auto-advancing image carousel. setData copies the given items, builds one ImageView per item
 * with its picture loaded by ImageLoader and a click that opens RollingPicDetailsActivity with the
 * item's link, draws one dot per item and sets the adapter again. AutoSwitchPicTask, a Handler
 * that re-posts itself every two seconds, moves the pager forward and wraps to the first page; a
 * touch pauses it until the finger lifts or the gesture is cancelled, and detaching from the
 * window stops it. mData, views and the dots all follow the same item order, so page position
 * indexes all three.
 */
package com.priritra.androidadvertsystem.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.TopScrolInfo;
import com.priritra.androidadvertsystem.sns.activity.content.RollingPicDetailsActivity;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动图片控件
 *
 * An auto-advancing image pager with one indicator dot per page. Clicking an image opens its
 * link.
 */
public class RollingPictureView extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private ViewPager mPager;
	private RollingAdapter mAdapter;
	/**
	 * Private copy of the items; setData replaces its contents instead of keeping the caller's
	 * list, and getData returns this live list.
	 */
	private List<TopScrolInfo> mData = new ArrayList<TopScrolInfo>();
	private LinearLayout mPointContainer;
	private AutoSwitchPicTask mSwitchPicTask;
	private Context mContext;

	/**
	 * One page per mData item in the same order; the adapter serves pages from here, so it is
	 * rebuilt on every setData.
	 */
	private ArrayList<ImageView> views = new ArrayList<ImageView>();
	private ImageLoader imageLoader =ImageLoader.getInstance();

	public RollingPictureView(Context context) {
		super(context);
		initView(context);
		// mContext is set only after initView returns, so nothing reached from initView may use
		// it; addPoint and openWeb run only later.
		mContext = context;
	}

	public RollingPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		mContext = context;
	}

	public RollingPictureView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		mContext = context;
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.rolling_pricture_view, this);
		mPager = (ViewPager) findViewById(R.id.rolling_pricture_vp);
		mPointContainer = (LinearLayout) findViewById(R.id.rolling_pricture_point_list);
		initData();
	}

	private void initData() {
		mAdapter = new RollingAdapter();
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(this);
		if (mSwitchPicTask == null) {
			mSwitchPicTask = new AutoSwitchPicTask();
		}
		// Started before any data exists; initAdapterData later stops it when there is at most one
		// item.
		mSwitchPicTask.start();
		mPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					// Pauses auto-advance while a finger is down so the timer does not change the
					// page during a swipe.
					mSwitchPicTask.stop();

					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// start clears any pending post first, so repeated up or cancel events never
					// stack timers.
					mSwitchPicTask.start();
					break;
				case MotionEvent.ACTION_MOVE:
					break;

				default:
					break;
				}
				// Returning false leaves the event to the pager, so swiping still works and the
				// listener only pauses the timer.
				return false;
			}
		});

	}

	/**
	 * 获得RollingPicture数据
	 * 
	 * @return
	 */
	public List<TopScrolInfo> getData() {
		return mData;
	}

	private void initAdapterData() {
		
		// A single page has nothing to rotate, so the timer stops; with more pages it restarts
		// from a full 2-second delay.
		if (mData.size() <= 1) {
			mSwitchPicTask.stop();
		} else {
			mSwitchPicTask.start();
		}
		views.clear();
		for(TopScrolInfo ad : mData){
			// Captured for the click listener; with a null or empty link the click does nothing.
			final String url =  ad.getLinkAdd();
			LogUtils.e("-------------------"+url);
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// The same placeholder shows while loading, for an empty address and on failure, and
			// memory and disk caching let a repeated address load from cache.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_list_item_image)
					.showImageForEmptyUri(R.drawable.default_list_item_image)
					.showImageOnFail(R.drawable.default_list_item_image)
					.resetViewBeforeLoading(false)
					.delayBeforeLoading(100)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();

			imageLoader.displayImage(ad.getImageAdd(), imageView, options);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (url==null || url.length()==0) {
						return;
					}else {
						openWeb(url);
					}
				}
			});
			
			views.add(imageView);
		}
	}

	private void openWeb(String url) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(mContext,RollingPicDetailsActivity.class);
			// The link is passed to the details activity as the linkAddUrl extra.
			intent.putExtra("linkAddUrl", url);
			getContext().startActivity(intent);
		}
	}

	private void addPoint() {
		mPointContainer.removeAllViews();
		// Dots are drawn only for two or more items, matching the timer rule in initAdapterData,
		// so with one item the container stays empty.
		if (mData.size() <= 1) {
			return;
		}
		for (int i = 0; i < mData.size(); i++) {
			View point = new View(mContext);
			point.setBackgroundResource(R.drawable.scrollview_point_normal);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					16, 16);
			params.gravity = RelativeLayout.CENTER_HORIZONTAL;
			params.gravity = Gravity.CENTER_VERTICAL;
			
			// The first dot starts highlighted because setAdapter in setData returns the pager to
			// page 0; each later dot gets an 11-pixel left gap, and dot size is 16 by 16 pixels.
			if (i == 0) {
				// 设置第一个为选中状态
				point.setBackgroundResource(R.drawable.scrollview_point);
			}  else {
				params.leftMargin = 11;
			}
			mPointContainer.addView(point, params);
		}
	}

	@SuppressLint("HandlerLeak")
	private class AutoSwitchPicTask extends Handler implements Runnable {

		/**
		 * Two seconds between automatic moves, also used as the first delay after each start.
		 */
		private static final long DELAYED = 2000;

		public void start() {
			// Calling stop first means a second start replaces the pending post instead of adding
			// another, which would double the speed.
			stop();
			this.postDelayed(this, DELAYED);
		}

		@Override
		public void run() {
			int currIndex = mPager.getCurrentItem();
			// Wraps at the last page: with 3 pages the order is 0, 1, 2, 0.
			if (currIndex == mPager.getAdapter().getCount() - 1) {
				mPager.setCurrentItem(0);
			}else{
				mPager.setCurrentItem(currIndex + 1);
			}
			// Re-posting keeps the loop going until stop removes it.
			this.postDelayed(this, DELAYED);
		}

		public void stop() {
			// A null token removes every pending callback and message on this handler, including
			// the self-post.
			this.removeCallbacksAndMessages(null);
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Started again after onDetachedFromWindow stopped it; with at most one image there is nothing to rotate.
		if (mData.size() > 1) {
			mSwitchPicTask.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping before detaching keeps the handler from moving a pager that is off screen and
		// from holding this view through its queue.
		mSwitchPicTask.stop();
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 这里什么还不用做，自动回调这个方法不用处理
	}

	@Override
	public void onPageSelected(int position) {
		// Resets every dot, then highlights the one at position, so exactly one dot is
		// highlighted; position matches a dot because addPoint adds one per item in page order.
		int count = mPointContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			mPointContainer.getChildAt(i).setBackgroundResource(
					R.drawable.scrollview_point_normal);
		}
		mPointContainer.getChildAt(position).setBackgroundResource(R.drawable.scrollview_point);		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class RollingAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views == null ? 0 : views.size();
			
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the ImageViews themselves, because instantiateItem returns the view it
			// adds.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same ImageView instance comes back each time a page is shown again, which is why
			// destroyItem must remove it before it is added once more.
			ImageView imageView = views.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page's own view, which after setData may no longer be in views.
			ImageView imageView = (ImageView) object;
			LogUtils.i(imageView.toString());
			container.removeView(imageView);
		}
	}

	public void setData(List<TopScrolInfo> data) {
		mData.clear();
		mData.addAll(data);
		// Views and dots must be rebuilt before the adapter is set again, so the adapter count matches
		// the new data; setting it again drops the old pages and starts at the first, selected dot.
		initAdapterData();
		addPoint();
		mPager.setAdapter(mAdapter);
	}
}
