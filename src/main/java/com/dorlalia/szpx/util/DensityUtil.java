/*
 * Converts between dp and pixels using the display density, and offers a video thumbnail and a
 * seconds-based time formatter.
 */
package com.dorlalia.szpx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px instead
        // of 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Thumbnail of a local video file. */
    public static Bitmap getBitmap(String path, Context context) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** Seconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String timet2(long seconds) {
        // Seconds times 1000 gives the milliseconds Date expects, computed in long arithmetic.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
