/*
 * Sends Volley GET and POST requests for JSON and loads network images into views, passing results
 * on to a VolleyListener. Every entry point lazily caches the queue from the VolleyTools singleton
 * in a static field, so the first call's context builds it and later calls share it. Each JSON
 * request gets a 30 s timeout with one retry. Only GET requests can carry a tag, and cancelNetwork
 * uses that tag to drop pending requests.
 */
package com.priritra.androidadvertsystem.utils.net;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.priritra.androidadvertsystem.sns.interfaces.VolleyListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求工具类
 *
 */
public class VolleyNet {

	/**
	 * Filled on first use by any method here. It stays null until then, and cancelNetwork treats
	 * that as nothing to cancel.
	 */
	private static RequestQueue queue = null;
	private static ImageLoader imageLoader = null;
	/**
	 * @param context
	 * @param url
	 * @param listener 页面中错误或返回值的监听
	 * @param tag
	 */
	public static void useGetJsonObject(Context context, String url, final VolleyListener listener, String tag) {
		if(queue==null){
			//由于VolleyTools在整个程序生命周期中只进行了默认初始化构造函数的调用
			//所以可以通过直接调用VolleyTools的对应Get的函数，来获得相应的对象实例
			VolleyTools volleyTools=VolleyTools.getInstance(context);
			//从上面得到了对应的VolleyTools实例
			queue = volleyTools.getQueue();
		}
		// A null JSON body makes this a GET. Both callbacks only pass the result on to the
		// caller's listener.
		JsonObjectRequest request = new JsonObjectRequest(url, null, 
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						listener.onResponse(response);
					}
				}, new Response.ErrorListener(){
					@Override
					public void onErrorResponse(
							VolleyError error) {
						listener.onErrorResponse(error);
					}
			
		});
		// Volley raises the timeout by itself times the multiplier on each retry, so this allows
		// one 30 s attempt and one 60 s retry.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		// Untagged requests cannot be cancelled through cancelNetwork.
		if (tag != null) {
			request.setTag(tag);
		}
		queue.add(request);
	}
	/**
	 * 发送的是Post请求。
	 * @param context
	 * @param url		请求的地址
	 * @param listener  网络返回后的监听
	 * @param params 一个请求时，所需要传递的参数。
	 */
	public static void usePostJsonObject(Context context, String url, final VolleyListener listener, Map<String, String> params) {
		if(queue==null){
			//由于VolleyTools在整个程序生命周期中只进行了默认初始化构造函数的调用
			//所以可以通过直接调用VolleyTools的对应Get的函数，来获得相应的对象实例
			VolleyTools volleyTools=VolleyTools.getInstance(context);
			//从上面得到了对应的VolleyTools实例
			queue = volleyTools.getQueue();
		}
		// params goes to NormalPostRequest along with the callbacks. No tag is set, so
		// cancelNetwork cannot cancel this request.
		NormalPostRequest request = new NormalPostRequest(url,  new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				listener.onResponse(response);
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(
					VolleyError error) {
				listener.onErrorResponse(error);
			}
	}, params);
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(request);
	}

	
	/**
	 * 以下方法为加载网络图片，采用单例类来获取一个实例对象进行加载网络图片
	 * @param context
	 * @param imageUrl
	 * @param imageView
	 * @param defaultImage 默认的加载图片
	 * @param errorImage 请求失败时的图片
	 */
	public static void loadImageByVolley(Context context, String imageUrl,
			ImageView imageView, int defaultImage,int errorImage) {
		if(queue==null){
			//由于VolleyTools在整个程序生命周期中只进行了默认初始化构造函数的调用
			//所以可以通过直接调用VolleyTools的对应Get的函数，来获得相应的对象实例
			VolleyTools volleyTools=VolleyTools.getInstance(context);
			//从上面得到了对应的VolleyTools实例
			queue = volleyTools.getQueue();
		}
		// The loader is cached apart from the queue but comes from the same singleton, which built
		// it on that queue. Its image requests therefore join the same queue.
		if(imageLoader==null){
			imageLoader = VolleyTools.getInstance(context).getImageLoader();
		}
		// The listener shows defaultImage while loading and errorImage if the request fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
				defaultImage, errorImage);
		imageLoader.get(imageUrl, listener);
	}
	
	/**
	 * 作用为取消网络(主要是在页面退出后，取消网络请求时有用)
	 * @param tag 对应在网络请求中设置的tag
	 */
	public static void cancelNetwork(String tag){
		if (queue == null) {
			return;
		}
		queue.cancelAll(tag);
	}
	
}
