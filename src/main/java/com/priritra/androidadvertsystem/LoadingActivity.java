/*
 * Decides the first screen at launch. Once the guide has been finished, a splash screen is shown,
 * a locally saved image is laid over it after 2 s, and after 4 s the app opens the main screen or
 * the login screen depending on the saved login data. Otherwise a five-page swipe guide is shown,
 * and its start button records completion and opens login. On both paths onCreate also starts a
 * one-shot location lookup that stores city and coordinates in preferences, and asks for the
 * shielded channel list, which goes into Globally. The Handler runs message 1 (route onward) and
 * message 2 (show image) on the main thread.
 */
package com.priritra.androidadvertsystem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.priritra.androidadvertsystem.model.DataModel;
import com.priritra.androidadvertsystem.model.TokenModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.login.LoginActivity;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoadingActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Guide page images, filled only on the guide path; it stays null on the splash path, which
	 * getCount and onGlobalLayout check for.
	 */
	private List<ImageView> mImgList;
	private ViewPager mPager;
	private Button mBtnStart;
	private LinearLayout mPointContainer;
	private View mSelectedPoint;
	/**
	 * Pixel distance between the first two indicator dots, measured once after layout.
	 * onPageScrolled sets the selected dot's left margin to position*mSpace + mSpace*percent,
	 * rounded; e.g. position 1, percent 0.5 and mSpace 30 give 45.5 and so 45. Until it is
	 * measured it is 0 and the dot stays put.
	 */
	private int mSpace;

	/**
	 * Preference int, 1 once the start button was pressed; the default 0 means the guide is shown.
	 */
	private String GUIDE_KEY = "isclick";
	private long mLastBackTime;
	private ImageView mImageView;
	/**
	 * Decoded on the main thread in onCreate and read later by the handler's message 2.
	 */
	private Bitmap mBitmap;
	private LocationClient mLocationClient = null;
	private BDLocationListener mLocationListener = new MyLocationListener();
	// 在主线程中处理页面跳转和加载图片的显示
	private Handler mLoadingHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Message 1 builds fresh Globally data and token objects, then chooses the next
			// screen.
			if (msg.what == 1) {
				// 读取保存的登录信息
				int isLogin = SharedPreferencesUtils.getInt(
						LoadingActivity.this, Constant.IS_LOGIN, 0);
				String uiId = SharedPreferencesUtils.getString(
						getApplicationContext(), Constant.UI_ID, null);
				String tel = SharedPreferencesUtils.getString(
						getApplicationContext(), Constant.UI_TEL, null);

				String auArea = SharedPreferencesUtils.getString(
						LoadingActivity.this, Constant.AREA, "");
				String uiHead = SharedPreferencesUtils.getString(
						LoadingActivity.this, Constant.UI_HEAD, "");
				String auId = SharedPreferencesUtils.getString(
						LoadingActivity.this, Constant.AU_ID, "");
				String nickName = SharedPreferencesUtils.getString(
						LoadingActivity.this, Constant.NICK_NAME, "");

				String tokenId = SharedPreferencesUtils.getString(
						LoadingActivity.this, Constant.TOKEN, "");
				String expirationTime = SharedPreferencesUtils.getString(
						LoadingActivity.this, Constant.EXTIME, "1024");

				Globally.data = new DataModel();
				Globally.token = new TokenModel();
				Intent intent;
				// A login flag that was never stored defaults to 0, so a first launch, or any
				// missing id or phone, goes to login.
				if (isLogin == 0 || uiId == null || tel == null) {
					intent = new Intent(BaseApplication.getContext(),
							LoginActivity.class);

				} else {
					intent = new Intent(BaseApplication.getContext(),
							MainActivity.class);
					// Only the value "SystemInfo" of the launching intent's jumpTo extra is passed
					// on to the main screen.
					String jumpTo = getIntent().getStringExtra("jumpTo");
					if ("SystemInfo".equals(jumpTo)) {
						intent.putExtra("jumpTo", "SystemInfo");
					}

					Globally.data.setUi_id(uiId);
					Globally.data.setUi_tel(tel);
					Globally.data.setAu_area(auArea);
					Integer.parseInt(auArea);
					Globally.data.setUi_head(uiHead);
					// The stored au_id and expiration strings are parsed with Integer.parseInt and
					// Long.parseLong, so they must hold numeric text; only the expiration has a
					// numeric default, "1024".
					Globally.data.setAu_id(Integer.parseInt(auId));
					Globally.data.setAu_nickname(nickName);
					Globally.token.setExpirationTime(Long.parseLong(expirationTime));
					Globally.token.setId(tokenId);
				}
				// finish removes this screen, so Back from the next one does not return here.
				startActivity(intent);
				finish();

			} else if (msg.what == 2) {
				// 显示加载图片
				mImageView
						.setBackgroundDrawable(new BitmapDrawable(mBitmap));
			}

		};
	};
	private String LOADING_PATH_KEY = "loadingpath";
	/**
	 * 第一次进入时：显示引导页 不是第一次：显示加载页
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		mLocationClient = new LocationClient(getApplicationContext());

		// 注册定位监听
		mLocationClient.registerLocationListener(mLocationListener);

		initLocation();
		initWebData();
		mLocationClient.start();
		// 1 selects the splash path, anything else the guide path.
		int isLoaded = SharedPreferencesUtils.getInt(this, GUIDE_KEY, 0);

		if (isLoaded == 1) {
			// 显示图片
			mImageView = (ImageView) findViewById(R.id.guide_loading);

			mImageView.setVisibility(View.VISIBLE);
			// 读取本地保存的加载图片
			String filePath = SharedPreferencesUtils.getString(this, LOADING_PATH_KEY, null);
			LogUtils.e("-------------------------------------");
			if (filePath != null) {
				File file = new File(filePath);
				if (file.exists()) {

					try {
						LogUtils.e(filePath);
						FileInputStream in = new FileInputStream(file);
						mBitmap = BitmapFactory.decodeStream(in);
						in.close();

						// The thread only posts message 2 with a 2000 ms delay, and the handler
						// then draws the bitmap on the main thread; nothing is posted if decoding
						// returned null.
						new Thread(new Runnable() {

							@Override
							public void run() {
								Message msg = new Message();
								msg.obj = "haha";
								msg.what = 2;
								if (mBitmap != null) {
									// 延时2秒显示图片
									mLoadingHandler.sendMessageDelayed(msg, 2000);
								}
							}
						}).start();

					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}

			// Routing is scheduled whether or not an image exists, 4000 ms from now, so a saved
			// image shows from about 2 s to 4 s.
			Message msg = new Message();
			msg.obj = "haha";
			msg.what = 1;
			mLoadingHandler.sendMessageDelayed(msg, 4000);
		} else {
			mPager = (ViewPager) findViewById(R.id.guide_pager);
			mBtnStart = (Button) findViewById(R.id.guide_btn_start);
			mPointContainer = (LinearLayout) findViewById(R.id.guide_point_container);
			mSelectedPoint = findViewById(R.id.guide_point_selected);
			mBtnStart.setOnClickListener(this);
			// 初始化数据
			initData();

			/**
			 * 添加视图树的监听 当绘制View完成后会回调监听
			 */
			mSelectedPoint.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// The listener is removed on its first call with the list present, so
							// the dot spacing is measured once, after the dots have real
							// positions.
							if (mImgList != null) {
								// 只需计算一次,移除监听
								mSelectedPoint.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);

								int secondLeft = mPointContainer.getChildAt(1)
										.getLeft();
								int firstLeft = mPointContainer.getChildAt(0)
										.getLeft();

								// E.g. a second dot laid out at left 30 and the first at 0 give
								// mSpace 30, which is the dot width plus the 14 px margin.
								mSpace = secondLeft - firstLeft;
							}
						}
					});
		}

	}

	/**
	 * 初始化数据源
	 */
	private void initData() {
		// 数据源(图片)
		int imgRes[] = new int[] { R.drawable.guide1, R.drawable.guide2,
				R.drawable.guide3, R.drawable.guide4, R.drawable.guide5 };

		// One ImageView and one indicator dot are added per drawable, so the page count and the
		// dot count always match.
		mImgList = new ArrayList<ImageView>();
		for (int i = 0; i < imgRes.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(imgRes[i]);

			// 缩放 FIT_XY(图片充满,全屏显示)
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			mImgList.add(iv);

			// 增加指示的点
			View point = View.inflate(this, R.layout.scrollview_item_point,
					null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				// Every dot but the first gets a 14 px gap; the value is set directly on
				// LayoutParams, so it is in pixels.
				params.leftMargin = 14;
			}

			mPointContainer.addView(point, params);
		}

		// The adapter is set only after the list is filled, so getCount reports all five pages.
		mPager.setAdapter(new MyPagerAdapter());

		mPager.setOnPageChangeListener(this);
	}

	// 获取微澜屏蔽的频道列表
	private void initWebData() {
		// On success the response's "data" field is stored as a string; optString yields "" when
		// that field is absent. Errors are ignored, so any earlier value remains.
		AMRequester.getShieldingChannels(getApplicationContext(),
				new VolleyListener() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils.d("转发平台:" + response.toString());
						Globally.shieldingChannels = response.optString("data");
					}

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

	}

	/**
	 * 滚动状态改变
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * position:当前页面 percent:偏移量百分比 distance:当前偏移量
	 */
	@Override
	public void onPageScrolled(int position, float percent, int distance) {
		// 重新初始化布局参数,并且不能更改类型:如RelativeLayout
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSelectedPoint
				.getLayoutParams();

		// 左侧边距,表示从父容器的左边到当前控件的左边的距离.
		params.leftMargin = (int) (position * mSpace + mSpace * percent + 0.5f);

		// 将参数重新设置回mSelectedPoint
		mSelectedPoint.setLayoutParams(params);
	}

	/**
	 * 当页面选中
	 */
	@Override
	public void onPageSelected(int position) {
		// The start button appears only on the last page, index 4 of the five.
		mBtnStart.setVisibility(position == mImgList.size() - 1 ? View.VISIBLE
				: View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnStart) {
			go2Main();
		}
	}

	/**
	 * Stores the guide flag so later launches take the splash path, then opens the login screen
	 * and closes this one.
	 */
	private void go2Main() {

		SharedPreferencesUtils.putInt(this, GUIDE_KEY, 1);

		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 两秒内点击两次退出 否则提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// false tells the system the key was consumed, so the first Back press only shows the
		// toast.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// mLastBackTime starts at 0, so the first back press always shows the toast. Only a second
			// press within 2000 ms reaches the default handling.
			if(System.currentTimeMillis()-mLastBackTime > 2000){
				ToastUtils.showShortToast(LoadingActivity.this, "再按一次退出程序");
				mLastBackTime = System.currentTimeMillis();
				flag = false;
			}else{
				flag = super.onKeyDown(keyCode, event);
			}
			break;

		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, these calls report this screen's foreground state to the push
		// library.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// A screen left before its 4 s are up opens nothing.
		mLoadingHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 设置定位参数
	 */
	private void initLocation(){
		// Must run before mLocationClient.start(), as onCreate orders it, so the client starts
		// with these options.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving
		);//设置定位模式为低功耗
		option.setIsNeedAddress(true);//需要地址信息
		option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
		mLocationClient.setLocOption(option);
	}

	/**
	 * 定位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping on the first callback gives one location fix per launch.
			mLocationClient.stop();
			//Receive Location
			StringBuffer sb = new StringBuffer(256);
			String latitude = location.getLatitude() + "";
			String longitude = location.getLongitude() + "";
			String cityName = location.getCity();
			// Stored under the keys "cityname", "latitude" and "lontitude"; the coordinates are
			// saved as text.
			SharedPreferencesUtils.put(LoadingActivity.this, "cityname", cityName);
			SharedPreferencesUtils.put(LoadingActivity.this, "latitude", latitude);
			SharedPreferencesUtils.put(LoadingActivity.this, "lontitude", longitude);
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nCityCode : ");
			sb.append(location.getCityCode());
			sb.append("\nCity : ");
			sb.append(location.getCity());
			LogUtils.d("定位结果======="+sb.toString());
		}
	}

	/**
	 * 数据适配器
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Returns 0 when the list is null, so an adapter set before initData shows no pages.
			return mImgList != null ? mImgList.size() : 0;
		}

		// view==当前滑动的视图 object==instantiateItem返回的对象
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Pages reuse the same ImageView objects from the list; destroyItem removes each one
			// from the container, so it has no parent when it is added again.
			ImageView iv = mImgList.get(position);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}
}
