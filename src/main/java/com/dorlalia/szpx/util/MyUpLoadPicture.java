/*
 * Sends files to a server as multipart form POST requests through OkHttp and hands each reply back
 * through NetCallBack. Every upload method builds its text fields, often read from a JSON string.
 * It then adds the file part, sets an Authorization header of "bearer " plus the token, and
 * schedules the send 200 ms later with a Handler on the calling thread. The OkHttp reply goes to
 * doFailure or doResponse, which post the matching callback to mHandler, so callbacks run on the
 * thread that built this object. Methods that take a list send one request per file and so report
 * once per file.
 */
package com.dorlalia.szpx.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dorlalia.szpx.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUpLoadPicture {

    /**
     * Built with the no-argument Handler constructor when the object is created, so it binds to
     * that thread's Looper. The object must therefore be created on a Looper thread such as the
     * main thread, and every NetCallBack call later runs on that thread.
     */
    private android.os.Handler mHandler = new Handler();
    private Context             mContext;

    /**
     * doFailure and doResponse call onNetFailure, onSuccess and the one-argument onError, always
     * by posting to mHandler rather than from OkHttp's worker thread.
     */
    public interface NetCallBack {

        void onSuccess(String result);

        void onError(String result);

        void onNetFailure();

        void onError(String result, String msg);
    }

    /**
     * 普通文件上传
     *
     * @param fileList
     * @param url
     * @param token
     * @param jsonArray
     * @param netCallBack
     */
    public String upLoadPicture(List<String> fileList, String url, String token, List<String> jsonArray, final NetCallBack netCallBack) {
        // fileList and jsonArray are paired by index: the file at i is sent with the fields of the
        // JSON object at i. jsonArray needs at least fileList.size() entries, or get(i) throws an
        // IndexOutOfBoundsException that the JSONException catch below does not handle.
        try {
            final MediaType mediaType = MediaType.parse(" multipart/form-data; charset=utf-8");
            // Each file gets its own request, so with three files netCallBack can fire three
            // times, in whatever order the replies arrive.
            for (int i = 0; i < fileList.size(); i++) {
                JSONObject jsonObject = new JSONObject(jsonArray.get(i));

                final File file = new File(fileList.get(i));
                // getString throws JSONException when a key is missing, so every key listed here
                // must be present in entry i.
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .addFormDataPart("mid", jsonObject.getString("mid"))
                        .addFormDataPart("fid", jsonObject.getString("fid"))
                        .addFormDataPart("tid", jsonObject.getString("tid"))
                        .addFormDataPart("fro", jsonObject.getString("fro"))
                        .addFormDataPart("ton", jsonObject.getString("ton"))
                        .addFormDataPart("typ", jsonObject.getString("typ"))
                        .addFormDataPart("ati", jsonObject.getString("ati"))
                        .addFormDataPart("dev", jsonObject.getString("dev"))
                        .addFormDataPart("ati", jsonObject.getString("ati"))
                        .addFormDataPart("mtp", jsonObject.getString("mtp"))
                        .addFormDataPart("txt", jsonObject.getString("txt"))
                        .addFormDataPart("app", jsonObject.getString("app"))
                        .addFormDataPart("atn", jsonObject.getString("atn"))
                        .addFormDataPart("ate", jsonObject.getString("ate"))
                        .addFormDataPart("sid", jsonObject.getString("sid"))
                        .setType(MultipartBody.FORM);
                // The file is only read when OkHttp writes the body. A missing or unreadable file
                // therefore surfaces later through onFailure and onNetFailure, not as an exception
                // here.
                builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
                // env is read from the static MainActivity.env at build time, so the value it
                // holds when this line runs is the one sent.
                builder.addFormDataPart("env", MainActivity.env);
                final MultipartBody body = builder.build();
                // Request.Builder.url throws IllegalArgumentException for a url it cannot parse,
                // and that exception is not caught by the JSONException handler.
                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Authorization", "bearer " + token)
                        .post(body)
                        .build();
                // new Handler() binds to the calling thread's Looper, so this method must be
                // called on a Looper thread. Every file in the loop gets the same 200 ms delay, so
                // all the requests are enqueued at about the same moment rather than 200 ms apart.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // enqueue runs the call on OkHttp's worker threads. Its callbacks
                        // therefore do not touch netCallBack directly but go through doFailure and
                        // doResponse, which post to mHandler.
                        OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                doFailure(netCallBack);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {//请求成功返回
                                doResponse(response, netCallBack);
                            }
                        });
                    }
                }, 200);
            }
        } catch (JSONException e) {
            // A bad entry stops the loop here. Requests already scheduled for earlier files still
            // go out, later files are not sent, and no callback reports the failure.
            e.printStackTrace();
        }
        // Returns the url argument unchanged, before any request has been sent; the outcome only
        // arrives through netCallBack.
        return url;
    }


    /**
     * Uploads one file with two text fields, app taken from typ and uid taken from tid, and no env
     * field. There is no try block, so an exception while building or scheduling the request
     * reaches the caller.
     */
    public String upLoadBigVideoFile(String filepath, String url, String token, String tid, String typ, NetCallBack netCallBack) {
        /**
         * 构建请求体
         */
        final MediaType mediaType = MediaType.parse(" multipart/form-data; charset=utf-8");


        final File file = new File(filepath);//文件参数
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        builder.addFormDataPart("app", typ);
        builder.addFormDataPart("uid", tid);


        builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));

        final MultipartBody body = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "bearer " + token)
                .post(body)
                .build();
        /**
         * 发送请求
         */
        new Handler().postDelayed(new Runnable() {
            // Runs 200 ms after the call on the caller's Looper, then hands the request to the
            // shared OkHttp client.
            public void run() {
                OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        doFailure(netCallBack);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {//请求成功返回
                        doResponse(response, netCallBack);
                    }
                });
            }
        }, 200);
        return url;
    }

    /**
     * Single-file form of upLoadPicture without the mid field; jsonArray here is one JSON object.
     * Every key read below must be present, or nothing is sent and onNetFailure fires.
     */
    public String small_picture(File file, String url, String token, String jsonArray, NetCallBack netCallBack) {
        // The raw JSON is logged before parsing, so a malformed string is still visible in the log
        // when parsing fails.
        MyLog.i("jsonStr=======", jsonArray);
        try {
            final MediaType mediaType = MediaType.parse(" multipart/form-data; charset=utf-8");

            JSONObject jsonObject = new JSONObject(jsonArray);
            // Reading ati at this point means a missing ati key fails before the builder is
            // started; the same value is read again for the form.
            MyLog.i("jsonObject.getString(ati)=======", jsonObject.getString("ati"));

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .addFormDataPart("fid", jsonObject.getString("fid"))
                    .addFormDataPart("tid", jsonObject.getString("tid"))
                    .addFormDataPart("fro", jsonObject.getString("fro"))
                    .addFormDataPart("ton", jsonObject.getString("ton"))
                    .addFormDataPart("typ", jsonObject.getString("typ"))
                    .addFormDataPart("dev", jsonObject.getString("dev"))
                    .addFormDataPart("ati", jsonObject.getString("ati"))
                    .addFormDataPart("mtp", jsonObject.getString("mtp"))
                    .addFormDataPart("txt", jsonObject.getString("txt"))
                    .addFormDataPart("app", jsonObject.getString("app"))
                    .addFormDataPart("atn", jsonObject.getString("atn"))
                    .addFormDataPart("ate", jsonObject.getString("ate"))
                    .addFormDataPart("sid", jsonObject.getString("sid"))

                    .setType(MultipartBody.FORM);

            builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
            // Unlike upLoadBigVideoFile, this form also carries the env field from
            // MainActivity.env.
            builder.addFormDataPart("env",MainActivity.env);
            final MultipartBody body = builder.build();

            final Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "bearer " + token)
                    .post(body)
                    .build();
            /**
             * 发送请求
             */
            new Handler().postDelayed(new Runnable() {
                // Dispatches the same way as the other uploads: deferred 200 ms on the calling
                // thread, then enqueued, with the reply routed through doFailure or doResponse.
                public void run() {
                    OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            doFailure(netCallBack);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {//请求成功返回
                            doResponse(response, netCallBack);
                        }
                    });
                }
            }, 200);

        } catch (JSONException e) {
            e.printStackTrace();
            doFailure(netCallBack);
        }
        return url;
    }

    /**
     * Sends the same field set as small_picture, with no mid, and handles a JSON error the same
     * way. It differs from small_picture only in not logging ati.
     */
    public String upLoadVideo_small_Picture(File file, String url, String token, String jsonArray, NetCallBack netCallBack) {
        MyLog.i("jsonStr=======", jsonArray);
        try {
            final MediaType mediaType = MediaType.parse(" multipart/form-data; charset=utf-8");

            JSONObject jsonObject = new JSONObject(jsonArray);

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .addFormDataPart("fid", jsonObject.getString("fid"))
                    .addFormDataPart("tid", jsonObject.getString("tid"))
                    .addFormDataPart("fro", jsonObject.getString("fro"))
                    .addFormDataPart("ton", jsonObject.getString("ton"))
                    .addFormDataPart("typ", jsonObject.getString("typ"))
                    .addFormDataPart("dev", jsonObject.getString("dev"))
                    .addFormDataPart("ati", jsonObject.getString("ati"))
                    .addFormDataPart("mtp", jsonObject.getString("mtp"))
                    .addFormDataPart("txt", jsonObject.getString("txt"))
                    .addFormDataPart("app", jsonObject.getString("app"))
                    .addFormDataPart("atn", jsonObject.getString("atn"))
                    .addFormDataPart("ate", jsonObject.getString("ate"))
                    .addFormDataPart("sid", jsonObject.getString("sid"))
                    .setType(MultipartBody.FORM);

            builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
            builder.addFormDataPart("env",MainActivity.env);
            final MultipartBody body = builder.build();

            final Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "bearer " + token)
                    .post(body)
                    .build();
            /**
             * 发送请求
             */
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            doFailure(netCallBack);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {//请求成功返回
                            doResponse(response, netCallBack);
                        }
                    });
                }
            }, 200);

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a missing key means no request is built, and onNetFailure is
            // posted to mHandler's thread instead.
            doFailure(netCallBack);
        }
        return url;
    }


    /**
     * Single-file upload that reads the same keys as each upLoadPicture entry, including mid.
     */
    public String upLoad_small_video_file(File file, String url, String token, String jsonArray, NetCallBack netCallBack) {
        try {
            final MediaType mediaType = MediaType.parse(" multipart/form-data; charset=utf-8");

            JSONObject jsonObject = new JSONObject(jsonArray);

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .addFormDataPart("mid", jsonObject.getString("mid"))
                    .addFormDataPart("fid", jsonObject.getString("fid"))
                    .addFormDataPart("tid", jsonObject.getString("tid"))
                    .addFormDataPart("fro", jsonObject.getString("fro"))
                    .addFormDataPart("ton", jsonObject.getString("ton"))
                    .addFormDataPart("typ", jsonObject.getString("typ"))
                    .addFormDataPart("dev", jsonObject.getString("dev"))
                    .addFormDataPart("ati", jsonObject.getString("ati"))
                    .addFormDataPart("mtp", jsonObject.getString("mtp"))
                    .addFormDataPart("txt", jsonObject.getString("txt"))
                    .addFormDataPart("app", jsonObject.getString("app"))
                    .addFormDataPart("atn", jsonObject.getString("atn"))
                    .addFormDataPart("ate", jsonObject.getString("ate"))
                    .addFormDataPart("sid", jsonObject.getString("sid"))
                    .setType(MultipartBody.FORM);

            builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
            builder.addFormDataPart("env",MainActivity.env);
            final MultipartBody body = builder.build();
            final Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "bearer " + token)
                    .post(body)
                    .build();
            /**
             * 发送请求
             */
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            doFailure(netCallBack);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {//请求成功返回
                            doResponse(response, netCallBack);
                        }
                    });
                }
            }, 200);

        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the list-based upLoadPicture, a JSON error here is reported through
            // onNetFailure.
            doFailure(netCallBack);
        }
        return url;
    }


    /**
     * 视频多文件图片上传
     *
     * @param fileList
     * @param url
     * @param token
     * @param jsonArray
     * @param netCallBack
     * @return
     */
    public String upLoadPicture_Big_Picture(ArrayList<String> fileList, String url, String token, List<String> jsonArray, String tid, String typ, final NetCallBack netCallBack) {
        MyLog.i("视频上传成功返回数据1", "===");
        try {
            final MediaType mediaType = MediaType.parse(" multipart/form-data; charset=utf-8");
            // One request per file path. jsonArray must be at least as long as fileList, because
            // entry i is parsed for each file even though only the file, app and uid are sent.
            for (int i = 0; i < fileList.size(); i++) {
                // Only parsed to validate the entry; its fields are not sent
                JSONObject jsonObject = new JSONObject(jsonArray.get(i));

                final File file = new File(fileList.get(i));
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // Parts go into the body in the order they are added, so here the file part comes
                // before app and uid.
                builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));

                // app carries typ and uid carries tid, and every file in the list is sent with
                // these same two values.
                builder.addFormDataPart("app", typ);
                builder.addFormDataPart("uid", tid);
                MyLog.i("url========", url);
                MyLog.i("uid========", tid);
                MyLog.i("app========", typ);
                final MultipartBody body = builder.build();
                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Authorization", "bearer " + token)
                        .post(body)
                        .build();
                /**
                 * 发送请求
                 */
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                doFailure(netCallBack);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {//请求成功返回
                                doResponse(response, netCallBack);
                            }
                        });
                    }
                }, 200);
            }
        } catch (JSONException e) {
            // A JSONException stops the loop at the failing index. Earlier files keep their
            // scheduled uploads, and no callback reports the failure.
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 上传大文件
     *
     * @param filepath
     * @param url
     */
    public void upLoadPicture_Big_File(String filepath, String url, String token, String tid, String typ, final NetCallBack netCallBack) {
        // Single-file upload with app, uid and an ati field with no text. It returns nothing, so
        // the callback is its only result.
        try {
            final MediaType mediaType = MediaType.parse(" multipart/form-data; charset=utf-8");

            final File file = new File(filepath);//文件参数
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));

            builder.addFormDataPart("app", typ);
            builder.addFormDataPart("uid", tid);
            builder.addFormDataPart("ati", "");
            MyLog.i("url========", url);
            MyLog.i("uid========", tid);
            MyLog.i("app========", typ);
            final MultipartBody body = builder.build();
            final Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "bearer " + token)
                    .post(body)
                    .build();
            /**
             * 发送请求
             */
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            doFailure(netCallBack);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {//请求成功返回
                            doResponse(response, netCallBack);
                        }
                    });
                }
            }, 200);
        } catch (Exception e) {
            // The catch covers any Exception, so a failure while building or scheduling is only
            // printed and netCallBack is not called. Calling from a thread with no Looper is one
            // such failure.
            e.printStackTrace();
        }
    }

    //录音音频文件
    public void upLoadPicture_Big_voice(String filepath, String url, String token, String tid, String typ, final NetCallBack netCallBack) {
        // Builds the same request as upLoadPicture_Big_File: the file part, then app from typ, uid
        // from tid and an ati field with no text.
        try {
            final MediaType mediaType = MediaType.parse(" multipart/form-data; charset=utf-8");

            final File file = new File(filepath);//文件参数
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));

            builder.addFormDataPart("app", typ);
            builder.addFormDataPart("uid", tid);
            builder.addFormDataPart("ati", "");
            MyLog.i("url========", url);
            MyLog.i("uid========", tid);
            MyLog.i("app========", typ);
            final MultipartBody body = builder.build();
            final Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", "bearer " + token)
                    .post(body)
                    .build();
            /**
             * 发送请求
             */
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    OkHttpClientInstance.getInstance().newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            doFailure(netCallBack);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {//请求成功返回
                            doResponse(response, netCallBack);
                        }
                    });
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from OkHttp's worker thread; posting to mHandler moves onNetFailure onto the thread
     * that created this object.
     */
    private void doFailure(final NetCallBack netCallBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                netCallBack.onNetFailure();
            }
        });
    }

    /**
     * Reads the whole body into one string, which consumes it, and only then picks the callback.
     * The HTTP status code is not examined, so the choice depends on the body alone.
     */
    private void doResponse(Response response, final NetCallBack netCallBack) throws IOException {
        final String result = response.body().string();
        MyLog.i("response======", result);
        // An empty body is reported through onError.
        if (TextUtils.isEmpty(result)) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    netCallBack.onError(result);
                }
            });
            return;
        }
        try {
            // Parsing happens after the empty check, so only a non-empty body can throw here.
            JSONObject jsonObject = new JSONObject(result);
            // A flg of "success" goes to onSuccess and any other value to onError. A missing flg
            // or a non-JSON body throws and is reported
            // through onError with the raw text.
            String res = jsonObject.getString("flg");
            // For example, {"flg":"success","n":1} reaches onSuccess and {"flg":"fail"} reaches
            // onError. Both callbacks receive the full raw body text, not the parsed object.
            if ("success".equals(res)) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        netCallBack.onSuccess(result);
                    }
                });
            } else {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        netCallBack.onError(result);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    netCallBack.onError(result);
                }
            });
        }
    }
}
