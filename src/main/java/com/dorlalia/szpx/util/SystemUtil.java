/*
 * Reads the screen size from the display metrics of the context's resources, and the device serial
 * from Build.
 */
package com.dorlalia.szpx.util;

import android.content.Context;
import android.os.Build;

public class SystemUtil {

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        // The metrics follow the current orientation, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getDeviceSERIAL() {
        return Build.SERIAL;
    }
}
