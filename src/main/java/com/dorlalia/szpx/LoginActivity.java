/*
 * Login screen: on start it pre-fills saved credentials and asks the server for the latest Android
 * version code, offering to download and install a newer APK. Tapping login hands the user name,
 * the SHA-1 of the password, the field names and this activity as listener to the static IP
 * helper, whose request answers through onResponse or onErrorResponse. A successful login stores
 * the user fields in SharedPreUtils and in IP's static fields, opens DlgdActivity, requests a JWT
 * that is saved as news_token, and finishes. The APK download writes to a fixed file and installs
 * it only if package name and signatures match the running app.
 */
package com.dorlalia.szpx;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dorlalia.szpx.myview.CommomDialog;
import com.dorlalia.szpx.myview.CommomDialogLoading;
import com.dorlalia.szpx.myview.LoadingDialog;
import com.dorlalia.szpx.myview.MyEditText;
import com.dorlalia.szpx.pxsq.PxsqActivity;
import com.dorlalia.szpx.teacher.home.pxfc.PageGridViewActivity;
import com.dorlalia.szpx.util.CallBackUtil;
import com.dorlalia.szpx.util.DensityUtil;
import com.dorlalia.szpx.util.DownLoadApk;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.JsonObjectPostRequest;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.NetworkUtils;
import com.dorlalia.szpx.util.OkhttpUtil;
import com.dorlalia.szpx.util.ServiceUtils;
import com.dorlalia.szpx.util.Sha1;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.StrUtil;
import com.dorlalia.szpx.util.SystemUtil;
import com.dorlalia.szpx.util.ToastUtils;
import com.dorlalia.szpx.util.VersionTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends KingoActivity implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {
    private MyEditText userEditText;
    private MyEditText secretEditText;
    TextView login_tv, wangjimima;
    float screenWidthdp;
    float screenHightdp;
    TextView tv;
    TextView stu;
    TextView tea;
    CommomDialogLoading commomDialog;
    String TAG = "LoginActivity";
    String userid = "";
    private TextView pxsq_tv;

    /**
     * The handler runs on the main looper, so userRegister's Timer thread can hand its result here
     * as message 1. It expects JSON with a flg field and a des field that is itself JSON text.
     * Only flg equal to success saves the uid and moves on to DlgdActivity; a parse failure is
     * only logged.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String data = (String) msg.obj;
                try {

                    JSONObject jo = new JSONObject(data);
                    String info = jo.getString("flg");
                    String info3 = jo.getString("des");
                    JSONObject jo3 = new JSONObject(info3);
                    if (info.equals("success")) {
                        SharedPreUtils.saveUserMsgBean(LoginActivity.this, "uid", jo3.getString("uid"));
                        Intent intent = new Intent(LoginActivity.this, DlgdActivity.class);
                        startActivity(intent);
                        LoginActivity.this.finish();

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

        }
    };
    ImageView one;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        screenWidthdp = DensityUtil.px2dip(this, width);
        screenHightdp = DensityUtil.px2dip(this, height);

        // This replaces the layout set by KingoActivity.onCreate in the super call; the base
        // class's title and back views belong to that replaced layout.
        setContentView(R.layout.szpx_login_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.login));


        // super.onCreate already reached this override through dynamic dispatch; adding the same
        // flags again changes nothing, since addFlags only sets bits.
        initState();

        userEditText = (MyEditText) findViewById(R.id.login_user);
        secretEditText = (MyEditText) findViewById(R.id.login_password);
        wangjimima = (TextView) findViewById(R.id.wangjimima);
        pxsq_tv = (TextView) findViewById(R.id.pxsq_tv);

        wangjimima.setOnClickListener(this);
        pxsq_tv.setOnClickListener(this);
        login_tv = (TextView) findViewById(R.id.login_tv);
        tv = (TextView) findViewById(R.id.tv);
        login_tv.setOnClickListener(this);
        // onResponse stores an empty password after each successful login, so the password box
        // normally starts empty.
        userEditText.setText(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.loginid));
        secretEditText.setText(SharedPreUtils.getUserMsgBean(this, SharedPreUtils.password));

        MyLog.i("======高", SystemUtil.getHeight(this) + "");
        MyLog.i("======宽", SystemUtil.getWidth(this) + "");
        //检查版本更新
        update_jsp(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.login_tv:
                // A new loading dialog is created on every tap; onResponse and onErrorResponse
                // dismiss this instance, so they rely on this branch having run first.
                loadingDialog = new LoadingDialog(LoginActivity.this);
                loadingDialog.show();
                // For one specific server address, login requires Wi-Fi; without it an error text
                // is shown and no request is sent. The other listed address adds no check.
                if ("http://192.168.9.214:8090/Szpx/".equals(IP.ip)) {
                    if (!NetworkUtils.isWifi(this)) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("网络异常!连接不到服务器");
                        loadingDialog.dismiss();
                        return;
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                } else if ("http://203.0.113.10:8111/Szpx/".equals(IP.ip)) {

                }

                // IP keeps the request setup in static fields, so the interface name, both arrays
                // and both listeners must be set before getInterface2 sends. Keys and values match
                // by position: loginid to the typed name, loginpwd to the SHA-1 of the typed
                // password, source to mobile.
                IP.interface_name = "visitor/user/login.action";
                String[] key = {"loginid", "loginpwd", "source"};
                String[] value = {userEditText.getText().toString(),
                        Sha1.encryptToSHA(secretEditText.getText().toString()), "mobile"};
                MyLog.i(TAG, "loginid用户名=" + userEditText.getText().toString());
                IP.setArray_key(key);
                IP.setArray_value(value);
                IP.setListener(this);
                IP.setErrorListener(this);
                IP.getInterface2(this);

                break;
            case R.id.pxsq_tv:
                startActivity(new Intent(this, PxsqActivity.class));
                break;
            case R.id.wangjimima:
                myStartActivity(PageGridViewActivity.class);
                break;
        }
    }

    @Override
    public boolean initState() {
        // Up to and including API 23, the status and navigation bars are made translucent and true
        // is returned; on newer levels the window is left unchanged.
        if (android.os.Build.VERSION.SDK_INT <= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResponse(String arg0) {
        loadingDialog.dismiss();
        MyLog.i(TAG, "数据返回123==" + arg0);
        JSONObject json = null;
        try {
            json = new JSONObject(arg0);
            // SUCCESS is a string flag: 0 shows the server's MSG, 1 is a successful login, and any
            // other value only dismisses the dialog. A missing key or malformed body throws
            // JSONException and shows the generic StrUtil.one text.
            String SUCCESS = json.getString("SUCCESS");
            MyLog.i(TAG, "数据返回==" + SUCCESS);
            if (SUCCESS.equals("0")) {
                showToast(json.getString("MSG"));
            } else if (SUCCESS.equals("1")) {
                // DATA and userInfo are nested JSON sent as strings, so each level is parsed again
                // from its string value.
                String info = new JSONObject(arg0).getString("DATA");
                JSONObject userlogininfo = new JSONObject(info);
                JSONObject jo = new JSONObject(userlogininfo.getString("userInfo"));
                SharedPreUtils.saveUserMsgBean(LoginActivity.this, "orgid", jo.getString("orgid"));
                SharedPreUtils.saveUserMsgBean(LoginActivity.this, "usercode", jo.getString("usercode"));
                SharedPreUtils.saveUserMsgBean(LoginActivity.this, "sessionId", jo.getString("sessionId"));
                SharedPreUtils.saveUserMsgBean(LoginActivity.this, "xm", jo.getString("xm"));

                SharedPreUtils.saveUserMsgBean(LoginActivity.this, "usertype", jo.getString("usertype"));
                SharedPreUtils.saveUserMsgBean(LoginActivity.this, "loginid", jo.getString("loginid"));
                // The password is not kept: an empty value also clears one stored by an earlier version.
                SharedPreUtils.saveUserMsgBean(LoginActivity.this, "password", "");

                Intent intent = new Intent(this, DlgdActivity.class);
                startActivity(intent);
                // userid is the account checkUser sends for the JWT, and these IP fields are what
                // userRegister later posts.
                userid = jo.getString("loginid");
                IP.name = jo.getString("xm");
                IP.orgInfo = jo.getString("orgid");
                IP.deviceId = SystemUtil.getDeviceSERIAL();
                IP.userid = jo.getString("loginid");
                Log.v("Login123", "Login返回");
                checkUser();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(StrUtil.one);
        }
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        loadingDialog.dismiss();
        showToast(StrUtil.one);
    }

    private void checkUser() {
        // Posts userAccount and appKey to getJWT under IP.news_ip. The body goes to fresh_data; a
        // failure only shows a toast, using the context field set by KingoActivity.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userAccount", userid);
        map.put("appKey", IP.appKey);
        OkhttpUtil.okHttpPost(IP.news_ip + "getJWT", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast(StrUtil.one, context);
            }

            @Override
            public void onResponse(String response) {
                fresh_data(response);
            }

        });
    }

    private void fresh_data(String response) {
        try {
            // The token is read from the result field; an empty result leaves any stored
            // news_token untouched, and a parse failure is only logged.
            String info = new JSONObject(response).getString("result");
            if (!info.equals("")) {
                SharedPreUtils.saveUserMsgBean(this, "news_token", info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void userRegister() {
        final String requestURL = IP.news_ip + "auth/register";
        // The post runs once on a Timer thread after 3000 ms, and its body goes to the main-looper
        // handler as message 1. The Authorization header uses the news_token stored by checkUser,
        // so that token must be saved before the timer fires. An IOException is only logged and no
        // message is sent.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    FormBody body = new FormBody.Builder()
                            .add("userAccount", userid).add("name", IP.name)
                            .add("pho", IP.pho).add("appKey", IP.appKey)
                            .add("orgInfo", IP.orgInfo).add("userType", IP.userType)
                            .add("os", IP.os).add("deviceId", IP.deviceId)
                            .add("deviceToken", IP.deviceToken)
                            .add("deviceType", IP.deviceType)
                            .add("beGroup", "").add("friendList", "")
                            .add("tags", "")
                            .build();
                    String data = ServiceUtils.post(requestURL, body, "authorization", "bearer " +
                            SharedPreUtils.getUserMsgBean(LoginActivity.this, SharedPreUtils.news_token));
                    Message msg = new Message();
                    msg.obj = data;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    MyLog.i(TAG, TAG + "注册接口返回的数据" + data);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 3000);//延时3秒
    }

    /**
     * 检查版本更新
     *
     * @param context
     */
    private void update_jsp(Context context) {
        // Posts an empty parameter map to versionAndroid.jsp under IP.ip. A JSON reply is passed
        // as text to gengxinbanben; a failure only logs the URL, so login is not blocked.
        RequestQueue queue = Volley.newRequestQueue(context);
        final String limitUrl = IP.ip + "versionAndroid.jsp";
        Map<String, String> map = new HashMap<>();
        JsonObjectPostRequest request = new JsonObjectPostRequest(this, limitUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jo) {
                MyLog.i(TAG, jo.toString());
                gengxinbanben(jo.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                MyLog.i("jiekou", limitUrl);

            }
        }, map);
        // Timeout is 3000 ms with one retry and backoff multiplier 1.0, so the retry also waits
        // 3000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                1,
                1.0f));
        queue.add(request);
    }
    String apk_path = "";

    private void gengxinbanben(String a) {
        try {
            JSONObject jo = new JSONObject(a);
            String versionCode = jo.getString("versionCode");
            MyLog.i(TAG, "" + VersionTools.getVersion(this));
            // versionCode arrives as a string and must be an integer. For example, server 12
            // against installed 11 shows the prompt, while 11 or lower does nothing. A non-numeric
            // value makes parseInt throw an exception that is not the JSONException caught here.
            if (Integer.parseInt(versionCode) > VersionTools.getVersion(this)) {
                jo.getString("versionName");
                String downloadUrl = jo.getString("downloadUrl");
                // Html.fromHtml turns HTML entities back into characters, e.g. &amp; becomes &,
                // before the URL is used for the connection.
                apk_path = Html.fromHtml(downloadUrl).toString();
                MyLog.i(TAG, apk_path);
                // Cancel only closes the dialog; confirm closes it and continues to
                // showDownloadDialog.
                final CommomDialog dialog = new CommomDialog
                        (this, "    有新版本可以更新", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onSubmit(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                showDownloadDialog();

                            }
                        }, 2).setTitle("提示");
                dialog.show();

                MyLog.i(TAG, Html.fromHtml(apk_path).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * This is evaluated once when the class loads; every download is written to szpx.apk in this
     * folder, overwriting the previous one.
     */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/com.dorlalia.szpx/";

    /**
     * 用于下载Dialog
     **/
    ProgressDialog progressDialog;

    public void showDownloadDialog() {
        // From API 23, storage writes need a runtime grant. Without it the permission is requested
        // with code 1, a toast is shown and no download starts in this call, so the update must be
        // confirmed again after granting. Below 23 the download starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                Toast.makeText(context, "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("正在下载...");
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                new downloadAsyncTask().execute();
            }
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("正在下载...");
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            new downloadAsyncTask().execute();
        }
    }

    /**
     * Returns true only when the archive parses, declares this app's package name, has at least
     * one signature and its signature array equals the installed app's. An unparsable file, a
     * different package or a NameNotFoundException all give false.
     */
    private boolean isSameApp(String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * downloadAsyncTask 下载apk文件异步操作类
     **/
    private class downloadAsyncTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            Log.e(TAG, "执行至--onPreExecute");
            // progressDialog is built by showDownloadDialog just before execute, so it is set
            // here.
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.e(TAG, "执行至--doInBackground");
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fs = null;
            try {
                URL url = new URL(apk_path);
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                // getContentLength gives -1 when the server sends no length.
                long totalLength = conn.getContentLength(); // 获取网络文件内容总大小。

                File file_dir = new File(FILE_PATH);
                if (!file_dir.exists()) {
                    file_dir.mkdir();
                }
                fs = new FileOutputStream(new File(FILE_PATH + "szpx.apk"));

                long readLength = 0; // 定义当前读取量的大小
                int count = 0; // 每次读取返回的长度
                // The loop reads up to 1 MiB per call and writes each chunk before updating
                // progress.
                byte buf[] = new byte[1024 * 1024]; // 定义缓存区的大小

                Log.e(TAG, "执行至--readLength = " + readLength);

                while ((count = is.read(buf)) != -1) {
                    fs.write(buf, 0, count);
                    readLength += count;
                    // Percent read so far, e.g. 524288 of 2097152 bytes gives 25.
                    int progress = (int) ((float) readLength / totalLength * 100);

                    Log.e(TAG, "当前下载进度：" + progress);
                    // 使用onProgressUpdate刷新进度条
                    publishProgress(progress);

                    // 总大小未知时（-1）读到流结束为止
                    if (totalLength > 0 && readLength >= totalLength) {
                        Log.e(TAG, "执行至--readLength >= fileLength");
                        break;
                    }
                }

                fs.flush();
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or a write error, returns null,
                // which onPostExecute treats as a failed check. The finally block still closes
                // both streams and the connection.
                e.printStackTrace();
                return null;
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return 1;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            Log.e(TAG, "异步更新进度接收到的值：" + progress[0]);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.dismiss();
            String apkFile = FILE_PATH + "szpx.apk";
            // The APK is installed only when the download ended without an exception and isSameApp
            // accepts the file; otherwise a verification-failed toast is shown.
            if (result != null && isSameApp(apkFile)) {
                DownLoadApk.InstallApk(context, apkFile);
            } else {
                Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
