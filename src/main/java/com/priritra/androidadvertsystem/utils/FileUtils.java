/*
 * File helpers for the app's download folder on external storage and for copying a stream into a
 * file.
 */
package com.priritra.androidadvertsystem.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * 外部存储上的下载目录,以分隔符结尾,没有就创建
	 */
	public static String getDownloadDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "advertsystem");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The trailing separator lets callers append a file name directly, as in getDownloadDir()
		// + name.
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * 把流写入文件,overwrite为true时覆盖原文件,否则追加。成功返回true
	 */
	public static boolean writeFile(InputStream in, String path, boolean overwrite) {
		try {
			// The second argument means append, so overwrite true opens with append false and
			// truncates the file first.
			FileOutputStream out = new FileOutputStream(path, !overwrite);
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 at end of stream. Only len bytes of each buffer are written, so a
			// short last read adds no stale bytes.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			LogUtils.e("writeFile:" + e.toString());
			return false;
		}
	}
}
