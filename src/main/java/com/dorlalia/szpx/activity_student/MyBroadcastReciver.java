/*
 * Receives broadcasts, but onReceive has an empty body, so each delivered intent is ignored.
 */
package com.dorlalia.szpx.activity_student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
