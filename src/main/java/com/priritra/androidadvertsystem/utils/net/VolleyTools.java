/*
 * Builds one RequestQueue and one ImageLoader on top of it for the whole process, and hands them
 * out through a lazily created singleton.
 */
package com.priritra.androidadvertsystem.utils.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.priritra.androidadvertsystem.utils.LogUtils;

/**
 * 类名：VolleyTools
 * 注释：Tool类
 * 作用：基于Volley对于网络的请求处理封装
 * 主要是完成Tool类的初始化构建函数，
 * 以及提供得到queue,以及imageLoader实例的方法
 */
public class VolleyTools {

	//比较好的策略就是，在整个程序的生命周期里
	//Volley.newRequestQueue(context)只进行一次初始化
	//能完成此步骤的单例类
	private static VolleyTools instance=null;
	private RequestQueue queue;
	private ImageLoader imageLoader;
	private ImageLoader.ImageCache imageCache;
	
	// 完成Volley的内部框架的初始化
	//主要是完成imageCache,以及imageLoader的初始化
	private VolleyTools(Context context){
		
		queue = Volley.newRequestQueue(context);
		imageCache = new MyImageCache();
		LogUtils.e("queue"+queue);
		// Built on the same queue, so image loads share its dispatch threads with the JSON
		// requests.
		imageLoader = new ImageLoader(queue, imageCache);
	}
	
	//设计并初始化完成单例类
	//在下面的Request的我们的实例化过程中被调用
	public static VolleyTools getInstance(Context context){
		// Double-checked locking creates the instance once. Only the first caller's context is
		// used, and later contexts are ignored.
		if(instance==null){
			synchronized (VolleyTools.class) {
				if(instance==null){
					instance=new VolleyTools(context);
				}
			}
		}
		return instance;
	}
	
	//下面的get 为方法，为后面的使用做准备
	public RequestQueue getQueue() {
		return queue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public ImageLoader.ImageCache getImageCache() {
		return imageCache;
	}
}
