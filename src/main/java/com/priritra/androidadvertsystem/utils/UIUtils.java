/*
 * View helpers: one sizes a ListView to the sum of its rows so it can sit inside a ScrollView, and
 * one draws a QR code bitmap into an ImageView.
 */
package com.priritra.androidadvertsystem.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class UIUtils {
	private static final int QR_SIZE = 300;

	/**
	 * 改变listview高度，适配scrollview
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// This overload always counts the dividers.
		setListViewHeightBasedOnChildren(listView, true);
	}

	/**
	 * withDivider为false时不计分隔线的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, boolean withDivider) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is built fresh by the adapter with no recycled view, so getView runs once per
		// item on every call.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		// Example: three 40px rows with a 2px divider give 120 + 2 * 2 = 124px, since dividers sit
		// only between rows.
		if (withDivider) {
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			params.height += listView.getDividerHeight() * (listAdapter.getCount() - 1);
		}
		// Setting the params again makes the ListView lay out at the fixed height.
		listView.setLayoutParams(params);
	}

	/**
	 * 生成二维码显示到ImageView
	 */
	public static void createQRImage(ImageView iv, String content) {
		try {
			// The matrix is requested at QR_SIZE by QR_SIZE, which is the size the loops and the
			// bitmap below assume.
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			int[] pixels = new int[QR_SIZE * QR_SIZE];
			for (int y = 0; y < QR_SIZE; y++) {
				for (int x = 0; x < QR_SIZE; x++) {
					// Pixels are stored row by row: (x, y) goes to index y * QR_SIZE + x, so (2,
					// 1) lands at 302. Set modules become black and all others white.
					pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
			iv.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// If encoding fails, the ImageView keeps whatever it showed before.
			LogUtils.e("createQRImage:" + e.toString());
		}
	}
}
