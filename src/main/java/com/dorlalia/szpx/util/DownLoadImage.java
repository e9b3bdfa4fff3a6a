/*
 * Downloads the resource at the static Url into savePath and reports the result to an Android
 * Handler. down blocks while it connects and copies, so callers run it off the main thread. The
 * handler gets what 1 with the uid in obj on completion, or what 2 on a bad URL or I/O error. The
 * saved path stays in last_File for getLast_File.
 */
package com.dorlalia.szpx.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadImage {
	private final static int DOWN_OVER = 1;
	private final static int DOWN_FAIL = 2;
	public static String Url = "";
	public static String savePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/KeWaiWang/";
	public static String last_File = "";
	public static String uid = "";
	public  static String ate = "";
	public   static String atn = "";

	public static void setUid(String uid) {
		DownLoadImage.uid = uid;
	}

	public static void setUrl(String url) {
		Url = url;
	}

	public static void setAte(String ate) {
		DownLoadImage.ate = ate;
	}

	public static String getLast_File() {
		return last_File;
	}

	public static void setAtn(String atn) {
		DownLoadImage.atn = atn;
	}

	private static boolean interceptFlag = false;
 
	

	public static void down(final Handler handler, final String uid,final String ate) {
	
		HttpURLConnection c = null;
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(Url);
			c = (HttpURLConnection) url.openConnection();
			c.connect();
			MyLog.i("视频长度1==========", "" + c.getContentLength());
			in = c.getInputStream();
			// mkdir makes only the last directory level; if that fails, opening the output file
			// throws and DOWN_FAIL is sent.
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdir();
			}
			 

			// Uses the uid and ate parameters, not the static fields of the same names; uid "42"
			// and ate "jpg" give savePath + "42.jpg", and an existing file is overwritten. It is
			// set before writing, so it holds the path even if the copy then fails.
			last_File = savePath + uid + "." + ate;
		    
		

			MyLog.i("BigPictureActivity", "   uid=="+uid);
			MyLog.i("BigPictureActivity", last_File);
			File file2 = new File(last_File);
			fos = new FileOutputStream(file2);
			byte[] buffer = new byte[1024];
			int size = 0;
			while (true) {
				// read returns -1 at end of stream, which ends the loop.
				size = in.read(buffer);
				if (size <= 0) {
					Message msg=new Message();
					msg.obj=uid;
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
			closeQuietly(fos);
			closeQuietly(in);
			if (c != null) {
				c.disconnect();
			}
		}
	}

	/**
	 * Swallows close errors so the finally block still reaches disconnect.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
