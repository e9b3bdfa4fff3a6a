package com.dorlalia.szpx.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Request state for the platform's newer actions: the callers set the interface name and the
 * key/value pairs, call getInterface, then send IP2.map (or their own map) with IP2.headers.
 */
public class IP2 {
    public static String ip = IP.ip;
    public static String interface_name = "";
    public static HashMap<String, String> map = new HashMap<String, String>();
    public static HashMap<String, String> headers = new HashMap<String, String>();
    private static String[] array_key = {};
    private static String[] array_value = {};

    public static void setInterface_name(String interface_name) {
        IP2.interface_name = interface_name;
    }

    public static void setArray_key(String[] array_key) {
        IP2.array_key = array_key;
    }

    public static void setArray_value(String[] array_value) {
        IP2.array_value = array_value;
    }

    /** Fills map from the key/value arrays and headers with the stored session token. */
    public static void getInterface(Context context) {
        map = new HashMap<String, String>();
        for (int i = 0; i < array_key.length; i++) {
            map.put(array_key[i], array_value[i]);
        }
        headers = new HashMap<String, String>();
        headers.put("x-auth-token", SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token));
    }
}
