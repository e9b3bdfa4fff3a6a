/*
 * Keeps avatars in a folder under external storage as PNG files named by user id, and finds
 * downloaded chat files by id and extension. getUserHeadImage2 fetches an avatar on OkHttp's
 * thread, decodes it, writes it to the cache through saveImg and then posts it to the view on the
 * main thread. A later readImg for the same id then returns it without a network call.
 */
package com.dorlalia.szpx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Avatars cached as IP.path + id + ".png", and chat files downloaded as id + "." + ate.
 */
public class LoadUserHeadImage {

    /** The cached avatar of this user, or null. */
    public static Bitmap readImg(String id) {
        String path = IP.path + id + ".png";
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    public static void saveImg(String id, Bitmap bitmap) {
        // mkdirs creates the folder on the first save; when the folder already exists it just
        // returns false.
        new File(IP.path).mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(IP.path + id + ".png");
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Path of a downloaded file (IP.path, or DownLoadImage's folder for pictures), or "". */
    public static String readPath(String id, String ate) {
        // IP.path is checked first, so a file present in both folders resolves to the IP.path
        // copy.
        for (String dir : new String[]{IP.path, DownLoadImage.savePath}) {
            File file = new File(dir + id + "." + ate);
            if (file.exists()) {
                return file.getPath();
            }
        }
        return "";
    }

    /** Fetches url?Id=id (picture bytes), shows it in the view and caches it. */
    public static void getUserHeadImage2(String url, Context context, final ImageView view, final String id) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url + "?Id=" + id).build();
        OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // A failed status and bytes that don't decode as an image both give null, and then
                // nothing is cached or shown.
                final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
                if (bitmap == null) {
                    return;
                }
                saveImg(id, bitmap);
                // Views may only be touched on the main thread, hence the post through a
                // main-looper handler.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
