package com.dorlalia.szpx.util;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ServiceUtils {

    /** Posts body with one header and returns the answer text; blocks, so call it off the main thread. */
    public static String post(String url, RequestBody body, String headerName, String headerValue) throws IOException {
        Request request = new Request.Builder().url(url).header(headerName, headerValue).post(body).build();
        try (Response response = OkHttpClientInstance.getInstance().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
