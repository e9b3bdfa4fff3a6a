/*
 * Static helper that reads the current display width straight from a Context's resources each time
 * it is called, with no caching.
 */
package com.dorlalia.szpx.pxsq.dialog.bottomDialog;

import android.content.Context;

public class Utils {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
