/*
 * Decodes a drawable resource id into a Bitmap using the context's resources.
 */
package com.dorlalia.szpx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class MyImageUtil {

    public static Bitmap resIdToBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
