/*
 * Lazily builds one OkHttpClient with a 15 s connect and 30 s read timeout; synchronized
 * getInstance stops two concurrent first calls from building two clients.
 */
package com.dorlalia.szpx.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient the app shares.
 */
public class OkHttpClientInstance {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
