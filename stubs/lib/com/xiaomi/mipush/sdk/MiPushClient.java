// Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi push SDK, not served by any registry):
// no remote push; the registration id is a device token made once and kept in SharedPreferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {

    public static String getRegId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("regId", "");
        if (id.equals("")) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", id).apply();
        }
        return id;
    }
}
