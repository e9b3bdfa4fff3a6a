/*
 * Downloads an audio resource from the static Url into a fixed external-storage folder and reports
 * to a Handler: what 3 on completion, or what 4 on a bad URL or I/O error. The file name takes uid
 * from the static field set by setUid, while the extension comes from down's ate argument. index
 * and left_or_right are only echoed back, with uid and ate, in the completion message. down
 * blocks, so callers run it off the main thread.
 */
package com.dorlalia.szpx.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadVoice {
	private final static int DOWN_OVER = 3;
	private final static int DOWN_FAIL = 4;
	private final static int DOWN_UPDATE = 6;
	public static String Url = "";
	public static String savePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/com.dorlalia.szpx/";
	public static String apkFile = "";
	public static String uid = "";

	public static void setUid(String uid) {
		DownLoadVoice.uid = uid;
	}

	public static void setUrl(String url) {
		Url = url;
	}

 
	private static boolean interceptFlag = false;

	public static void down(final Handler handler, String ate, int index,
			int left_or_right) {
		HttpURLConnection c = null;
		InputStream in = null;
		FileOutputStream fos = null;
		try {
		 
			URL url = new URL(Url);
			c = (HttpURLConnection) url.openConnection();
			c.connect();
			MyLog.i("音频长度==", "" + c.getContentLength());
			in = c.getInputStream();
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdir();
			}

			apkFile = savePath + uid + "." + ate;

			File file2 = new File(apkFile);
			fos = new FileOutputStream(file2);
			byte[] buffer = new byte[1024];
			int size = 0;
			// Running byte total, logged only after the loop ends.
			int aa = 0;
			while (true) {
				size = in.read(buffer);
				if (size > 0) {
					aa += size;
				}
				// Rebuilt on each pass but sent only at end of stream; uid "7", index 2, ate "amr"
				// and left_or_right 1 give {uid:"7",index:"2",ate:"amr",left_or_right:"1"}, with
				// unquoted keys.
				String messgae_to_handler = "{uid:\"" + uid + "\",index:\""
						+ index + "\",ate:\"" + ate + "\",left_or_right:\""
						+ left_or_right + "\"}";
				if (size <= 0) {
					Message msg = new Message();
					msg.obj = messgae_to_handler;
					msg.what = DOWN_OVER;
					handler.sendMessage(msg);
					break;
				}

				fos.write(buffer, 0, size);
				if (interceptFlag) {
					break;
				}
			}
			MyLog.i("视频长度2==========", "" + aa);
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
			// Each close has its own try, so a failure on one still closes the other and
			// disconnects.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
