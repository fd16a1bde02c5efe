/*
 * In-memory cache for Volley's ImageLoader, keyed by URL. It evicts the least recently used
 * bitmaps once their total size in KB passes the limit set in the constructor.
 */
package com.priritra.androidadvertsystem.utils.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片的内存缓存
 */
public class MyImageCache implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> mCache;

	public MyImageCache() {
		// 用可用内存的1/8,按KB计
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes must use the same unit as maxSize, KB, so that entry sizes and the limit
				// can be compared.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return mCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		mCache.put(url, bitmap);
	}
}
