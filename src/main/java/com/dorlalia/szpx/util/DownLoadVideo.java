/*
 * Copies the resource at the static Url into the directory IP.path and reports to a Handler: what
 * 1 (no obj) on completion, or what 2 on a bad URL or I/O error. The file is named from the uid
 * and ate arguments, and its path is kept in apkFile for getApkFile. down blocks, so callers run
 * it off the main thread.
 */
package com.dorlalia.szpx.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadVideo {
	private final static int DOWN_OVER = 1;
	private final static int DOWN_FAIL = 2;
	public static String Url = "";
	public static String savePath = IP.path;
	public static String apkFile = "";

	public static void setUrl(String url) {
		Url = url;
	}

	public static String getApkFile() {
		return apkFile;
	}

	private static boolean interceptFlag = false;

	public static void down(final Handler handler, String uid, String ate) {
		HttpURLConnection c = null;
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(Url);
			c = (HttpURLConnection) url.openConnection();
			c.connect();
			MyLog.i("视频长度1==========", "" + c.getContentLength());
 	
		
			in = c.getInputStream();
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdir();
			}

			// uid "7" and ate "mp4" give IP.path + "7.mp4"; the parts are joined directly, so
			// IP.path must end with a separator.
			apkFile = savePath + uid + "." + ate;

			File file2 = new File(apkFile);
			fos = new FileOutputStream(file2);
			byte[] buffer = new byte[1024];
			int size = 0;
			while (true) {
				size = in.read(buffer);
				if (size <= 0) {
					Message msg = new Message();
					msg.what = DOWN_OVER;
					handler.sendMessage(msg);
					break;
				}
		 
				fos.write(buffer, 0, size);
				if (interceptFlag) {
					break;
				}
			}
			fos.close();
			in.close();
		} catch (MalformedURLException e) {
			Message msg = new Message();
			msg.what = DOWN_FAIL;
			handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = DOWN_FAIL;
			handler.sendMessage(msg);
			e.printStackTrace();
			e.printStackTrace();
		} finally {
			// Close errors are ignored so the connection is still disconnected.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
