/*
 * Reads and writes string values in one private preferences file named by FILE, using the
 * constants below as keys, and can clear the whole file at once.
 */
package com.dorlalia.szpx.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values. Each constant is the key that login and DlgdActivity save under.
 */
public class SharedPreUtils {
    private static final String FILE = "user_msg";

    public static final String loginid = "loginid";
    public static final String password = "password";
    public static final String usercode = "usercode";
    public static final String xm = "xm";
    public static final String p_user_type = "usertype";
    /**
     * The stored key text differs from some constant names: token is saved under sessionId and
     * p_user_type under usertype.
     */
    public static final String token = "sessionId";
    public static final String news_token = "news_token";
    public static final String uid = "uid";
    public static final String trainId = "trainId";
    public static final String start = "start";
    public static final String end = "end";
    public static final String bzrsf = "bzrsf";
    public static final String deviceToken = "deviceToken";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The saved value, or "" when unset. */
    public static String getUserMsgBean(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveUserMsgBean(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk before the call returns.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void removeUserMsgBeanAll(Context context) {
        // Clears every key in the file, not only the ones listed here.
        prefs(context).edit().clear().commit();
    }
}
