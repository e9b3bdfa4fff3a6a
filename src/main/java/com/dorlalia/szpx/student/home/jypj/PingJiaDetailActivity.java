/*
 * Shows one evaluation as a web page, in one of two modes chosen by the from extra. With "0" it
 * opens the submission page, keeps link navigation in the same view and exposes AndroidtoJs to the
 * page as test. With "1" it opens the read-only detail page. Both modes put the assessment ids and
 * the login token in the query. When the page reports a successful submission, the screen sets
 * result 1 and closes, which DaiPingJiaFragment uses to reload.
 */
package com.dorlalia.szpx.student.home.jypj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.KingoActivity;
import com.dorlalia.szpx.R;
import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.SharedPreUtils;
import com.dorlalia.szpx.util.StatusBarCompat;
import com.dorlalia.szpx.util.ToastUtils;

import im.delight.android.webview.AdvancedWebView;

public class PingJiaDetailActivity extends KingoActivity {
    ImageView message_detail_back;
    TextView title_message_detail;
    AdvancedWebView main_webview;
    String assRsId;
    String instRsId;
    String from;
    /**
     * Both URLs are the server base from IP.ip plus a fixed path, and loadHtml appends the query
     * string.
     */
    String url_tijiao = IP.ip+"pxpt.site/szpxweb/vue-draggable/previewAndroid.html";//提交评价
    String url_detail = IP.ip+"pxpt.site/szpxweb/vue-draggable/previewNew.html";//评价详情
    String TAG = "WenJuanDiaoChaDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jypjhtml_layout);
        //设置状态栏颜色
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));

        //获取上一个Activity的内容
        getMsg();
        //加载页面
        loadHtml();
    }

    /**
     * 获取上一个Activity的内容
     */
    private void getMsg() {
        // These must be read before loadHtml uses them. DaiPingJiaFragment passes from as "0".
        assRsId = getIntent().getStringExtra("assRsId");
        instRsId = getIntent().getStringExtra("instRsId");
        from = getIntent().getStringExtra("from");
    }

    /**
     * 加载页面
     */
    private void loadHtml() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        main_webview = (AdvancedWebView) findViewById(R.id.webview);
        main_webview.setVerticalScrollBarEnabled(false);
        main_webview.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = main_webview.getSettings();//获取WebSettings对象
        // JavaScript and DOM storage are turned on so the page can run and call back through the
        // test bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setDomStorageEnabled(true);
        // Any other from value leaves the WebView unloaded and the title unset.
        if (from.equals("0")) {
            title_message_detail.setText("提交评价");
            // Example: assRsId a1 and instRsId b2 give previewAndroid.html?assRsId=a1&instRsId=b2,
            // and the token parameter is added after the log line.
            url_tijiao = url_tijiao + "?assRsId=" + assRsId + "&instRsId=" + instRsId;
            // 记录日志时不包含token
            MyLog.i(TAG, "URL==" + url_tijiao);
            url_tijiao = url_tijiao + "&token=" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.token);
            main_webview.loadUrl(url_tijiao);
            main_webview.setWebViewClient(new webViewClient());
            // Registered only in submit mode, so JavaScript reaches it as test.hello only on the
            // submission page.
            main_webview.addJavascriptInterface(new AndroidtoJs(), "test");//JS调用android的方法
        } else if (from.equals("1")) {
            title_message_detail.setText("评价详情");
            url_detail = url_detail + "?assRsId=" + assRsId + "&instRsId=" + instRsId + "&token=" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.token);
            main_webview.loadUrl(url_detail);
        }
    }

    public class AndroidtoJs {
        /**
         * JS调用android的方法，"0"表示提交失败
         */
        @JavascriptInterface
        public void hello(String yyTime) {
            System.out.println(yyTime);
            // Any value other than "0" counts as success. Result code 1 is set and the activity
            // finishes, which triggers the reload in DaiPingJiaFragment.onActivityResult.
            if (yyTime.equals("0")) {
                ToastUtils.showToast("提交失败", PingJiaDetailActivity.this);
            } else {
                ToastUtils.showToast("提交成功", PingJiaDetailActivity.this);
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }
            MyLog.i(TAG, yyTime);
        }
    }

    /**
     * 在当前WebView中打开链接
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigated URL in this WebView and returns true, so the navigation stays
            // in the app.
            view.loadUrl(url);
            return true;
        }
    }
}
