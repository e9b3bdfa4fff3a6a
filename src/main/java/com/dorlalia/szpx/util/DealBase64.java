package com.dorlalia.szpx.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Avatars the chat server sends as base64 ("pho").
 */
public class DealBase64 {

    /** Drops a "data:image/...;base64," prefix. */
    public static String sub(String pho) {
        return pho.substring(pho.indexOf(',') + 1);
    }

    /** Null when the text is not a picture. */
    public static Bitmap stringToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
