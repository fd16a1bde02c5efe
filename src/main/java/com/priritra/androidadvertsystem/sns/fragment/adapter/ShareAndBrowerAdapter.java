/*
 * Shows each ShareAndBrower item as a row with an icon and a name from the share_friend_item
 * layout. The list is kept by reference, so the caller's later changes appear once
 * notifyDataSetChanged is called.
 */
package com.priritra.androidadvertsystem.sns.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.ShareAndBrower;

import java.util.List;

public class ShareAndBrowerAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShareAndBrower> sharelist;

	public ShareAndBrowerAdapter(Context context, List<ShareAndBrower> list) {
		this.mContext = context;
		this.sharelist = list;
	}

	@Override
	public int getCount() {
		// A null list makes this throw a NullPointerException.
		return sharelist.size();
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
		// A fresh row is inflated on every call and convertView is ignored; the row's tag holds
		// its position for code that reads it back.
		View view=View.inflate(mContext, R.layout.share_friend_item, null);
		ImageView icon=(ImageView) view.findViewById(R.id.share_item_icon);
		TextView title=(TextView) view.findViewById(R.id.share_item_title);
		icon.setImageResource(sharelist.get(position).getIcon());
		title.setText(sharelist.get(position).getName());
		view.setTag(position);
		return view;
	}

}
