package com.dorlalia.szpx.util;

import android.content.Context;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Server addresses and the chat-server profile of the signed-in user.
 */
public class IP {
    // Prefixes under the stand-in server: Szpx/ (platform), news/ (chat server), newsfile/ (chat files), kingo, msg (InterfaceTools).
    static final String base = "http://127.0.0.1:" + System.getProperty("szpx.port", "8111") + "/";

    public static String ip = base + "Szpx/";
    public static String news_ip = base + "news/";
    public static String news_file = base + "newsfile/";
    /** The chat server's live channel (BaseFragmentActivity): the stand-in serves it 1000 ports above. */
    public static String news_ws = "ws://127.0.0.1:" + (Integer.parseInt(System.getProperty("szpx.port", "8111")) + 1000) + "/news/";
    /** Avatars: both are fetched as url + "?Id=" + user id (F_ME uses the same action). */
    public static String touxiang_url = ip + "PersonalMaintenance/getPersonalPhoto.action";
    public static String touxiang_url2 = touxiang_url;
    /** Where avatars and downloaded chat files are kept. */
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.dorlalia.szpx/";

    public static String appKey_tea = "szpxtea";
    public static String appKey_stu = "szpxstu";
    public static String appKey = appKey_tea;
    public static String search_appKey = appKey;

    // Sent to the chat server on register/update; FormBody rejects nulls, so all start as "".
    public static String uid = "";
    public static String userid = "";
    public static String name = "";
    public static String pho = "";
    public static String orgInfo = "";
    public static String userType = "";
    public static String os = "android";
    public static String deviceId = "";
    public static String deviceToken = "";
    public static String deviceType = "Other";

    public static String interface_name = "";
    private static String[] array_key;
    private static String[] array_value;
    private static Response.Listener<String> listener;
    private static Response.ErrorListener errorListener;

    public static void setArray_key(String[] array_key) {
        IP.array_key = array_key;
    }

    public static void setArray_value(String[] array_value) {
        IP.array_value = array_value;
    }

    public static void setListener(Response.Listener<String> listener) {
        IP.listener = listener;
    }

    public static void setErrorListener(Response.ErrorListener errorListener) {
        IP.errorListener = errorListener;
    }

    /** Posts array_key/array_value as a form to ip + interface_name; the answer goes to listener. */
    public static void getInterface2(Context context) {
        final Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < array_key.length; i++) {
            params.put(array_key[i], array_value[i]);
        }
        StringRequest request = new StringRequest(Request.Method.POST, ip + interface_name, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        VolleyUtil.getInstance(context).addToRequestQueue(request);
    }
}
