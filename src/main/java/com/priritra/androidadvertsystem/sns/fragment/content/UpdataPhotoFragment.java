/*
 * Lets the user replace their profile photo by picking one from the gallery or taking one with the
 * camera, then uploads it and shows it once the server accepts it. creatView shows the current
 * photo from the "photo_url" intent extra and routes both option rows to onClick. onClick starts
 * the picker or camera with request code 2 or 1, and onActivityResult reads that code to find the
 * image file path. The image is shrunk into a temporary JPEG by compressImageByPixel and posted as
 * multipart data. The callbacks then update the ImageView, set result code 4 on the host activity
 * and delete the temporary file.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.LogUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改头像
 */
public class UpdataPhotoFragment extends BaseFragment2{
	private ImageView photo; //头像
	private RelativeLayout album_rl; // 从相册选取
	private RelativeLayout taking_rl; //拍照
	/**
	 * Shared Volley image loader, used only to fetch the existing profile photo in creatView.
	 */
	private ImageLoader loader;

	@Override
	public View creatView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.updataphoto_fragment, null);
		getTitleView().setText("修改头像");
		String headUrl = getActivity().getIntent().getStringExtra("photo_url");
		photo = (ImageView) view.findViewById(R.id.updataphoto_Photo);
		loader = VolleyTools.getInstance(getActivity()).getImageLoader();
		// The listener shows default_3 while loading and also if the request fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(photo, R.drawable.default_3, R.drawable.default_3);
		if (headUrl == null || !headUrl.startsWith("http://")) {
			photo.setImageResource(R.drawable.default_3);
		}else{
			loader.get(headUrl, listener);
		}
		
		album_rl = (RelativeLayout) view.findViewById(R.id.updataphoto_photo_album_rl);
		taking_rl = (RelativeLayout) view.findViewById(R.id.updataphoto_taking_pictures_rl);
		// Both rows use this fragment as their listener, so their clicks arrive in onClick below.
		taking_rl.setOnClickListener(this);
		album_rl.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Request code 2 means gallery and 1 means camera; onActivityResult depends on these exact
		// numbers to tell where the image came from.
		switch (v.getId()) {
		case R.id.updataphoto_photo_album_rl:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 2);
			break;

		case R.id.updataphoto_taking_pictures_rl:
			
			// Any leftover temphoto.jpg is deleted so the camera writes a fresh file to this path,
			// which onActivityResult reads back for request code 1.
			File file = new File(Environment.getExternalStorageDirectory()+"/temphoto.jpg");
			file.delete();
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
			startActivityForResult(captureIntent, 1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Follows the same flow as onActivityResult, but uploads the original file without pixel
	 * compression and shows a screen-scaled preview through compressedImage before posting.
	 */
	public void onActivityResultOld(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			try {
				String filePath = null;
				if (requestCode == 1){
				filePath = Environment.getExternalStorageDirectory()+"/temphoto.jpg";
				}else if(requestCode == 2){
					Uri uri = data.getData();
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
					if (cursor.moveToFirst()) { 
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						filePath = cursor.getString(column_index);
					}
				}else if(requestCode == 3){
					LogUtils.e("2222222222222222");
					// Reads a cropped bitmap returned in the "data" extra, which matches the
					// return-data request made by crop.
					Bitmap bitmap = data.getParcelableExtra("data");  
					photo.setImageBitmap(bitmap);
				}
				
				File file = new File(filePath);
				RequestParams params = new RequestParams();
				HttpParams urlParams = new HttpParams();
				urlParams.put("key", Globally.token.getId());
				urlParams.put("uiid", Globally.data.getUi_id());
				urlParams.put("phone", Globally.data.getUi_tel());
				urlParams.put("type", "mephoto");
				try {
					params.put("fileName", file);
				} catch (FileNotFoundException e1) {
					LogUtils.e("文件不存在");
					e1.printStackTrace();
					throw e1;
				}
				AsyncHttpClient client = new AsyncHttpClient();
				client.setTimeout(10000);
				DialogUtils.showPromptDialog(getActivity(), "正在上传图片");
				compressedImage(photo, filePath);
				client.post("http://d.app-server.example/rest/user/api/mephoto"+urlParams.getParams(), params, new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(String content) {
						DialogUtils.dismissPromptDialog();
						LogUtils.e(content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.optInt("status") ==200) {
								
								getActivity().setResult(4);
								ToastUtils.showShortToast(getActivity(), "上传成功");
							}else{
								ToastUtils.showShortToast(getActivity(), "上传失败");
							}
						} catch (JSONException e) {
							ToastUtils.showShortToast(getActivity(), "上传失败");
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						DialogUtils.dismissPromptDialog();
						ToastUtils.showShortToast(getActivity(), "上传失败");
						LogUtils.e(error.toString()+content);
					}
					
				});
			
			} catch (Exception e) {
				ToastUtils.showShortToast(getActivity(), "上传失败");
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			try {
				String filePath = null;
				if (requestCode == 1){
				filePath = Environment.getExternalStorageDirectory()+"/temphoto.jpg";
				}else if(requestCode == 2){
					Uri uri = data.getData();
					String[] projection = { MediaStore.Images.Media.DATA };
					// Queries the DATA column to turn the gallery content URI into a file path; if
					// the cursor has no rows, filePath stays null.
					Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
					if (cursor.moveToFirst()) { 
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						filePath = cursor.getString(column_index);
					}
				}else if(requestCode == 3){
					LogUtils.e("2222222222222222");
					Bitmap bitmap = data.getParcelableExtra("data");  
					photo.setImageBitmap(bitmap);
				}
				
				String compressedPath = Environment.getExternalStorageDirectory()+"/temHeadPhoto.jpg";
				// The copy always goes to one fixed path, so each upload overwrites the previous
				// compressed image.
				compressImageByPixel(filePath,compressedPath);
				File file = new File(compressedPath);
				RequestParams params = new RequestParams();
				HttpParams urlParams = new HttpParams();
				// Session token and user fields from Globally go into the query string, joined by
				// HttpParams.getParams, while the image goes in the multipart body.
				urlParams.put("key", Globally.token.getId());
				urlParams.put("uiid", Globally.data.getUi_id());
				urlParams.put("phone", Globally.data.getUi_tel());
				urlParams.put("type", "mephoto");
				try {
					params.put("fileName", file);
				} catch (FileNotFoundException e1) {
					LogUtils.e("文件不存在");
					e1.printStackTrace();
					// Rethrown so the outer catch shows the failure toast; this happens before the
					// prompt dialog opens, so there is nothing to dismiss.
					throw e1;
				}
				AsyncHttpClient client = new AsyncHttpClient();
				// The timeout is 10000 ms, i.e. 10 seconds.
				client.setTimeout(10000);
				DialogUtils.showPromptDialog(getActivity(), "正在上传图片");
				client.post("http://d.app-server.example/rest/user/api/mephoto"+urlParams.getParams(), params, new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(String content) {
						DialogUtils.dismissPromptDialog();
						LogUtils.e(content);
						try {
							JSONObject json = new JSONObject(content);
							// Success is judged by the JSON "status" field, not by the HTTP code;
							// optInt returns 0 when the field is missing, so that counts as a
							// failure.
							if (json.optInt("status") ==200) {
								// The image is shown from the uploaded compressed copy, which has
								// to be read before the file is deleted below.
								InputStream in = new FileInputStream(file);
								Bitmap bm = BitmapFactory.decodeStream(in);
								in.close();
								photo.setImageBitmap(bm);
								// Result code 4 tells the launching screen that the photo changed.
								getActivity().setResult(4);
								ToastUtils.showShortToast(getActivity(), "上传成功");
								file.delete();
							}else{
								ToastUtils.showShortToast(getActivity(), "上传失败");
								file.delete();
							}
						} catch (Exception e) {
							ToastUtils.showShortToast(getActivity(), "上传失败");
							file.delete();
							e.printStackTrace();
						}
						
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						DialogUtils.dismissPromptDialog();
						ToastUtils.showShortToast(getActivity(), "上传失败");
						// Every callback path deletes the temporary file, so it is removed whether
						// the upload succeeds or fails.
						file.delete();
						LogUtils.e(error.toString()+content);
					}
					
				});
			
			} catch (Exception e) {
				ToastUtils.showShortToast(getActivity(), "上传失败");
				e.printStackTrace();
			}
		}
		// Called for every result, including cancelled ones.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressLint("NewApi")
	private void compressedImage(ImageView imageView,String file){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(file, options);
		int height = options.outHeight;
		int width = options.outWidth;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		int scale;
		if (screenHeight/height>screenWidth/width) {
			scale = screenHeight/height;
		}else{
			scale = screenWidth/width;
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(file, options);
		LogUtils.e(bitmap.getByteCount()+"-------------------");
		imageView.setImageBitmap(bitmap);
	}
	
	
	/**
	 * Asks for a square 1:1 crop scaled to 250x250, with the bitmap returned inline. It uses
	 * request code 3, which onActivityResult handles by reading the "data" extra.
	 */
	private void crop(Uri uri) {
	    //裁剪图片意图
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    intent.putExtra("crop", "true");
	    //裁剪框的比例，1：1
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    //裁剪后输出图片的尺寸大小
	    intent.putExtra("outputX", 250);
	    intent.putExtra("outputY", 250);
	    intent.putExtra("outputFormat", "JPEG");
	    intent.putExtra("noFaceDetection", true);//取消人脸识别
	    intent.putExtra("return-data", true);
	    //开启一个带有返回值的Activity，请求码为3
	    startActivityForResult(intent, 3);
	}
	
	/**
	 * Shrinks an image file so its longer side is roughly maxSize and writes it as a JPEG at
	 * quality 90. For example, 4000x3000 is landscape, so sampleSize = (int)(4000/320) = 12. A
	 * 300x200 image matches neither branch and keeps sampleSize 1.
	 */
	public static void compressImageByPixel(String imgPath,String newImgPath){
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
		// decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
		
		int width = options.outWidth;
		int height = options.outHeight;
		float maxSize = 320f;
		
		int sampleSize = 1;
		if (width >= height && width > maxSize) {// 缩放比，用高或者宽其中较大的一个数据进行计算
			sampleSize = (int) (options.outWidth / maxSize);
		} else if (width < height && height > maxSize) {
			sampleSize = (int) (options.outHeight / maxSize);
		}
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;//设置缩放比例
		
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		
		// This second decode returns the actual bitmap at the chosen sample size.
		bitmap = BitmapFactory.decodeFile(imgPath,options);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole JPEG is encoded in memory first, so the file is opened only after compression
		// has succeeded.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);//质量压缩方法，100不压缩
		
		try {
			FileOutputStream fos = new FileOutputStream(new File(newImgPath));
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write removes the partial output, so no truncated file is left at
			// newImgPath.
			new File(newImgPath).delete();
		}
	}
	
}
