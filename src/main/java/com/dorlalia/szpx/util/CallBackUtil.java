/*
 * Base callback for HTTP calls. onSuccess checks the status, parses the body on the calling thread
 * through onParseResponse, always closes the response and posts onResponse to the main thread.
 * Errors go through onError, which posts onFailure there too. CallBackString yields the body text.
 */
package com.dorlalia.szpx.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkhttpUtil's callback: the answer, parsed off the main thread, is delivered on the main thread.
 */
public abstract class CallBackUtil<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    abstract T onParseResponse(Call call, Response response) throws IOException;

    void onError(final Call call, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    void onSuccess(Call call, Response response) {
        final T result;
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status such as 404 becomes an IOException, so it reaches onFailure
                // instead of being parsed.
                throw new IOException("HTTP " + response.code());
            }
            result = onParseResponse(call, response);
        } catch (IOException e) {
            onError(call, e);
            return;
        } finally {
            // Runs right after parsing, so onParseResponse must read the whole body before
            // returning.
            response.close();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        String onParseResponse(Call call, Response response) throws IOException {
            return response.body().string();
        }
    }
}
