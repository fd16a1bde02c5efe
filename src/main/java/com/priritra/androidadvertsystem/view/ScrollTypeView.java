/*
 * Shows two pages in a horizontally swiped pager, with a row of indicator dots that follow the
 * current page. Construction inflates the container layout, builds both page views and two
 * placeholder models, attaches the adapter and this view as page listener, then draws the dots.
 * mPagerData sets how many pages exist, while mData sets how many dots are drawn, and
 * onPageSelected relies on both holding the same count.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.TypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义滚动的图片
 */
public class ScrollTypeView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private HorizontalScrollViewPager mPager;
    private LinearLayout mPointContainer;
    private ViewPagerAdapter mPagerAdapter;
    private List<TypeModel> mData;
    private Context mContext;
    /**
     * Page views handed out by the adapter; each is built once and reused whenever the pager shows
     * that page again.
     */
    private List<View> mPagerData;
    private View mTypeVp1;
    private View mTypeVp2;

    public ScrollTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        this.mContext =context;
    }

    public ScrollTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.mContext =context;
    }

    public ScrollTypeView(Context context) {
        super(context);
        initView(context);
        this.mContext =context;
    }
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.rolling_pricture_view, this);
        mPager = (HorizontalScrollViewPager) view.findViewById(R.id.rolling_pricture_vp);
        mPointContainer = (LinearLayout) view.findViewById(R.id.rolling_pricture_point_list);
        // The same layout is inflated twice because one View instance can have only one parent at
        // a time, and each page needs its own view.
        mTypeVp1 = View.inflate(context, R.layout.fragment_home_type1, null);
        mTypeVp2 = View.inflate(context, R.layout.fragment_home_type1, null);
        mPagerData = new ArrayList<>();
        mPagerData.add(mTypeVp1);
        mPagerData.add(mTypeVp2);
        initData();
    }

    private void initData() {
        // The two empty models only decide how many dots are drawn; nothing here reads their
        // fields.
        mData = new ArrayList<TypeModel>();
        TypeModel pic1 = new TypeModel();
        TypeModel pic2 = new TypeModel();
        mData.add(pic1);
        mData.add(pic2);
        mPagerAdapter = new ViewPagerAdapter();
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(this);
        addPoint();

    }
    private void addPoint() {
        // Clearing first keeps repeated calls from stacking dots; with one item or none, no dots
        // are drawn.
        mPointContainer.removeAllViews();
        if (mData.size() > 1) {
            for (int i = 0; i < mData.size(); i++) {
                // mContext is not yet assigned while the constructor is still running
                View point = new View(getContext());
                point.setBackgroundResource(R.drawable.scrollview_point_normal);
                // Sizes are raw pixels, so the dot's physical size varies with screen density.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
                lp.gravity = RelativeLayout.CENTER_HORIZONTAL;
                lp.gravity = Gravity.CENTER_VERTICAL;
                // The first dot starts highlighted to match the pager's initial page 0; each later
                // dot gets an 11 px left gap, so two dots span 16 + 11 + 16 = 43 px.
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.scrollview_point);
                } else {
                    lp.leftMargin = 11;
                }
                mPointContainer.addView(point, lp);


            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //不需要实现
    }

    @Override
    public void onPageSelected(int position) {

        // Resets every dot, then highlights the selected one; selecting page 1 turns dot 0 normal
        // and dot 1 highlighted. A dot must exist at each page index.
        int count = mPointContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            mPointContainer.getChildAt(i).setBackgroundResource(R.drawable.scrollview_point_normal);
        }
        mPointContainer.getChildAt(position).setBackgroundResource(R.drawable.scrollview_point);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
//不需要实现
    }


    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPagerData != null ? mPagerData.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPagerData.get(position);
            // Adds the prebuilt view instead of inflating one; destroyItem only detaches it, so it
            // stays in mPagerData to be added again later.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

    }
}
