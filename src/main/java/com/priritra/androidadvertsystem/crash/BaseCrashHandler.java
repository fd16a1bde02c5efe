/*
 * Catches uncaught exceptions for the whole process. init saves the previous default handler and
 * installs this singleton in its place. On a crash, a worker thread shows a toast and appends the
 * exception message and stack frames to a timestamped file under external storage. Meanwhile the
 * crashing thread sleeps three seconds and then kills the process.
 */
package com.priritra.androidadvertsystem.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.priritra.androidadvertsystem.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

	public static final boolean DEBUG = true;
	/**
	 * Holds the handler that was installed before init ran; it is used only when handleException
	 * returns false.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static BaseCrashHandler INSTANCE;
	private Context mContext;
	private BaseCrashHandler() {
	}
	/**
	 * The first call creates the instance, and later calls return that same one.
	 */
	public static BaseCrashHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new BaseCrashHandler();
		}
		return INSTANCE;
	}
	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so the saved handler runs only
		// in that case. A non-null throwable, or a null one when no handler was saved, takes the
		// sleep-and-kill branch.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The pause gives the worker thread time to show the toast and write the log
				// before the process ends. An interrupt only cuts the wait short.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		
		//错误log
		final StackTraceElement[] stack = ex.getStackTrace();
		final String message = ex.getMessage();
		new Thread() {
			@Override
			public void run() {
				// Toast needs a Looper on this worker thread. loop() blocks after saveCrashLog, so the
				// thread lives until the kill.
				Looper.prepare();
				Toast.makeText(mContext, "程序出现异常,3秒后即将关闭该页面,请联系我们,我们会尽快处理,给你带来的不便请原谅!", Toast.LENGTH_LONG).show();
				LogUtils.i(message);
				saveCrashLog(stack,message);
				Looper.loop();
			}

			/**
			 * 执行保存逻辑
			 */
			private void saveCrashLog(StackTraceElement[] stack, String message) {
				// The name is "crash-" followed by the current epoch milliseconds, so crashes at
				// different milliseconds get separate files.
				String crashFileName = "crash-" + new Date().getTime() + ".txt";
				File logDir = new File(Environment.getExternalStorageDirectory() + "/log");
				if (!logDir.exists()) {
					logDir.mkdirs();
				}
				File crashFile = new File(logDir,crashFileName);
				/** 讲错误log写入存储卡 */
				try (FileOutputStream fos = new FileOutputStream(crashFile, true)) {
					if (message != null) {
						fos.write(message.getBytes());
					}
					for (int i = 0; i < stack.length; i++) {
						fos.write(stack[i].toString().getBytes());
					}
					fos.flush();
				}catch (Exception e) {
					
				}
			}
		}.start();
		return true;
	}
	public String getPhoneInfo() {
		String str = "";
		str += "Product: " + Build.PRODUCT;
		str += ", CPU_ABI: " + Build.CPU_ABI;
		str += ", TAGS: " + Build.TAGS;
		str += ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE; //1
		str += ", MODEL: " + Build.MODEL;
		str += ", SDK: " + Build.VERSION.SDK_INT;
		str += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
		str += ", DEVICE: " + Build.DEVICE;
		str += ", DISPLAY: " + Build.DISPLAY;
		str += ", BRAND: " + Build.BRAND;
		str += ", BOARD: " + Build.BOARD;
		str += ", FINGERPRINT: " + Build.FINGERPRINT;
		str += ", ID: " + Build.ID;
		str += ", MANUFACTURER: " + Build.MANUFACTURER;
		str += ", USER: " + Build.USER;
		return str;
	}
}
