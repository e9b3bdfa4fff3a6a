/*
 * Sets the status bar colour directly on Lollipop and later. On KitKat it adds a view with the
 * colour and the system status-bar height to the content view, and on older versions it does
 * nothing.
 */
package com.dorlalia.szpx.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarCompat {

    /** Colours the status bar; on KitKat a view of the bar's height is laid over the content. */
    public static void compat(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // If the system dimension is not found, the id is 0 and the added view gets height 0.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            View bar = new View(activity);
            bar.setBackgroundColor(color);
            content.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT,
                    id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0);
        }
    }
}
