/*
 * Fetches a URL asynchronously through OkHttpClientInstance's client and writes the whole body to
 * IP.path + id + "." + ate. It reports to the caller's Handler: DOWN_OVER with the path as obj, or
 * DOWN_FAIL as an empty message. The Handler delivers these on its own looper's thread, not
 * OkHttp's.
 */
package com.dorlalia.szpx.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a chat attachment to IP.path + id + "." + ate, where LoadUserHeadImage.readPath finds it.
 */
public class DownLoadFileUtil {
    /** Sent to the handler with the saved file's path as obj. */
    public static final int DOWN_OVER = 7;
    /**
     * Sent with no obj, on a network error, a non-2xx status or a write failure.
     */
    public static final int DOWN_FAIL = 8;

    public static void downFile(String url, String id, String ate, final Handler handler) {
        final String path = IP.path + id + "." + ate;
        OkHttpClientInstance.getInstance().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(DOWN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(DOWN_FAIL);
                    return;
                }
                // Creates the folder on first use; an existing file with the same name is
                // overwritten.
                new File(IP.path).mkdirs();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(path);
                    // bytes() holds the whole file in memory before writing, so a large attachment
                    // needs that much heap.
                    out.write(response.body().bytes());
                    out.close();
                } catch (IOException e) {
                    response.close();
                    handler.sendEmptyMessage(DOWN_FAIL);
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                handler.obtainMessage(DOWN_OVER, path).sendToTarget();
            }
        });
    }
}
