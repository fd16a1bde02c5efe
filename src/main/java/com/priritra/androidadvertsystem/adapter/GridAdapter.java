/*
 * Fills a grid of ad cards from the DataListItem3 list passed to setData. getView inflates a card
 * once, sizes its picture from the screen width and caches its child views in a Holder. On every
 * call it writes the price label and amount, title, forward count and remaining count, starts a
 * Volley image load and sets the badge icons. The Holder also keeps the pending image request, so
 * a recycled card can cancel it.
 */
package com.priritra.androidadvertsystem.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.DataListItem3;
import com.priritra.androidadvertsystem.sns.base.BaseActivity;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private BaseActivity mContext;
	private List<DataListItem3> snsdata;
	public GridAdapter(Context context) {
		// The context must be a BaseActivity, or the cast throws ClassCastException; its window
		// manager supplies the screen width.
		mContext = (BaseActivity) context;

	}
	public void setData(List<DataListItem3> snsdata) {
		this.snsdata = snsdata;
	}

	@Override
	public int getCount() {
		return snsdata == null ? 0 : snsdata.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		Holder holder;

		if (convertView == null) {
			view = View.inflate(mContext, R.layout.gridview_home_item, null);
			holder = new Holder();
			holder.item_bg = (ImageView) view.findViewById(R.id.item2_home_bg);
			holder.over_iv = (ImageView) view.findViewById(R.id.itme2_grid_home_over_ib);//售完
			holder.free_iv = (ImageView) view.findViewById(R.id.item2_home_free_iv);//免费
			holder.share_tv = (TextView) view.findViewById(R.id.itme2_grid_home_share_tv);
			holder.money_tv = (TextView) view.findViewById(R.id.itme2_grid_home_money_tv);
			holder.money_desc_tv = (TextView) view.findViewById(R.id.itme2_grid_home_money_desc_tv);
			holder.title_tv = (TextView) view.findViewById(R.id.itme2_grid_home_title_tv);
			holder.remain_tv = (TextView) view.findViewById(R.id.itme2_grid_home_remain_tv);
			int windowWidth=mContext.getWindowManager().getDefaultDisplay().getWidth();
			float density = mContext.getResources().getDisplayMetrics().density;
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)holder.item_bg.getLayoutParams();
			// half the screen width minus margins, at a 5:4 aspect ratio
			int  height=(int) (((windowWidth-15*2*density+0.5)/2+0.5)*4/5);
			// Example for a 1080-pixel-wide screen at density 3: 1080 - 90 + 0.5 is 990.5, halved
			// is 495.25, plus 0.5 is 495.75, times 4/5 is 396.6, and the int cast gives 396. This
			// is done only on first inflation, so recycled cards keep this height.
			lp.height=height;
			holder.item_bg.setLayoutParams(lp);
		
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();

		}
		int snsFeeType = snsdata.get(position).getSns_fee_type();

		// Fee type 0 shows the placement price; any other value, not just 1, shows the maximum
		// price.
		if (snsFeeType == 0) {
			holder.money_desc_tv.setText("投放单价:");
			holder.money_tv.setText("￥"+snsdata.get(position).getSns_price());
		} else {
			holder.money_desc_tv.setText("最高单价:");
			holder.money_tv.setText("￥"+snsdata.get(position).getSns_max_price());
		}
		holder.title_tv.setText(snsdata.get(position).getSns_name());
		holder.share_tv.setText("转发:"+snsdata.get(position).getSns_forwardcount());
		holder.remain_tv.setText("剩余:"+snsdata.get(position).getSns_sum());
		ImageLoader imageLoader = VolleyTools.getInstance(mContext).getImageLoader();

		// The same drawable is the placeholder while loading and the fallback on error.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.item_bg, R.drawable.home_item_bg, R.drawable.home_item_bg);

		// A recycled cell drops the request of the item it showed before, so that picture cannot land here.
		if (holder.imageRequest != null) {
			holder.imageRequest.cancelRequest();
		}
		if (snsdata.get(position).getSns_img() != null && snsdata.get(position).getSns_img().startsWith("http://")) {
			// The container is kept so the next reuse of this card can cancel it.
			holder.imageRequest = imageLoader.get(snsdata.get(position).getSns_img(), listener);
		} else {
			holder.item_bg.setImageResource(R.drawable.home_item_bg);
		}
		int snsType = snsdata.get(position).getSns_type();
		
		// Fee type 1 shows hongbao_ico, plus the sold-out mark when daymoney is 0 or less. Any
		// other fee type goes by sns type: 0 shows no badge and uses the same sold-out rule, 1
		// shows commonweal_ico, and any other type shows free_ico; neither of the last two is ever
		// marked sold out. So fee type 2 gets the maximum-price label but these sns-type badges.
		if(snsFeeType==1){
			
			holder.free_iv.setVisibility(View.VISIBLE);
			holder.free_iv.setBackgroundResource(R.drawable.hongbao_ico);
			if(snsdata.get(position).getDaymoney()<=0)
				holder.over_iv.setVisibility(View.VISIBLE);
			else
				holder.over_iv.setVisibility(View.GONE);
		}else{
			if (snsType==0) {
				holder.free_iv.setVisibility(View.GONE);
				if(snsdata.get(position).getDaymoney()<=0)
					holder.over_iv.setVisibility(View.VISIBLE);
				else
					holder.over_iv.setVisibility(View.GONE);
			}  
			else if(snsType==1){
				holder.over_iv.setVisibility(View.GONE);
				holder.free_iv.setBackgroundResource(R.drawable.commonweal_ico);
				holder.free_iv.setVisibility(View.VISIBLE);
			}else {
				holder.over_iv.setVisibility(View.GONE);
				holder.free_iv.setBackgroundResource(R.drawable.free_ico);
				holder.free_iv.setVisibility(View.VISIBLE);
			}

		}
		return view;

	}
	class Holder {
		ImageView item_bg,free_iv,over_iv;  //  图片
		TextView money_tv;
		TextView money_desc_tv;
		TextView title_tv;
		TextView remain_tv;
		TextView share_tv;
		ImageLoader.ImageContainer imageRequest;
	}

}
