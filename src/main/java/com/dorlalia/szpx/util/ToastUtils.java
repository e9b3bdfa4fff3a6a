/*
 * Shows msg in a short toast; call it from a thread with a Looper.
 */
package com.dorlalia.szpx.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
