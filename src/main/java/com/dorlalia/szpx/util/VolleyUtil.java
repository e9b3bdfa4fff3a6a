/*
 * Builds one Volley request queue lazily on the application context, and every request passed to
 * addToRequestQueue goes into that shared queue.
 */
package com.dorlalia.szpx.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app.
 */
public class VolleyUtil {
    private static VolleyUtil instance;
    private final RequestQueue queue;

    private VolleyUtil(Context context) {
        // The queue keeps only the application context, so it does not hold on to whichever
        // activity made the first call.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so two first calls cannot build two queues; contexts passed after the first
     * call are ignored.
     */
    public static synchronized VolleyUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyUtil(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        queue.add(request);
    }
}
