/*
 * Holds one eagerly created Gson behind a static instance, so callers of get() convert JSON with
 * the same default settings.
 */
package com.dorlalia.szpx.util;

import com.google.gson.Gson;

/**
 * The app's shared Gson.
 */
public class GsonImpl {
    private static final GsonImpl instance = new GsonImpl();
    private final Gson gson = new Gson();

    public static GsonImpl get() {
        return instance;
    }

    public <T> T toObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
