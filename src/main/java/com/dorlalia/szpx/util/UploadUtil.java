/*
 * Uploads one file as a multipart form part named file with a generic binary type, runs the call
 * synchronously on the shared client and returns the reply body.
 */
package com.dorlalia.szpx.util;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadUtil {

    /** Uploads file as multipart part "file" and returns the answer text, "" on failure. Blocks. */
    public static String uploadFile(File file, String url) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        try (Response response = OkHttpClientInstance.getInstance().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // The body text is returned for any HTTP status; only I/O failures give an empty
            // string.
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }
}
