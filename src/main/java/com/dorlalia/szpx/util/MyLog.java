package com.dorlalia.szpx.util;

import android.util.Log;

/**
 * Log wrapper.
 */
public class MyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** For long server answers: logged in pieces, since logcat cuts long lines. */
    public static void i2(String tag, String msg) {
        msg = String.valueOf(msg);
        for (int start = 0; start < msg.length(); start += 3000) {
            Log.i(tag, msg.substring(start, Math.min(msg.length(), start + 3000)));
        }
    }
}
