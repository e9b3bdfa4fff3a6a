/*
 * Builds OkHttp GETs with query parameters or POSTs with a form body, adds optional headers in
 * send, and enqueues them on the shared client. The CallBackUtil therefore runs on OkHttp's
 * background thread, not the main thread.
 */
package com.dorlalia.szpx.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs and query GETs through the shared OkHttpClient; answers go to a CallBackUtil.
 */
public class OkhttpUtil {

    public static void okHttpGet(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil callBack) {
        // HttpUrl.parse returns null for a malformed address, so url must be a full http or https
        // URL.
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        // Values go in as given (already-escaped values such as Escape.escape's stay as they are).
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addEncodedQueryParameter(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(b.build()), headers, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> params, CallBackUtil callBack) {
        // Passes null headers, which send skips.
        okHttpPost(url, params, null, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> params, Map<String, String> headers, CallBackUtil callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        send(new Request.Builder().url(url).post(body.build()), headers, callBack);
    }

    private static void send(Request.Builder request, Map<String, String> headers, final CallBackUtil callBack) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header() replaces any earlier value with the same name instead of adding a
                // second one.
                request.header(e.getKey(), e.getValue());
            }
        }
        OkHttpClientInstance.getInstance().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every HTTP status, 404 or 500 included, arrives here; only transport failures
                // such as timeouts reach onError.
                callBack.onSuccess(call, response);
            }
        });
    }
}
