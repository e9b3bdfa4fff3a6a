/*
 * Shows one evaluation's detail page in a WebView. onCreate reads assRsId and instRsId from the
 * Intent, then loadHtml builds the page URL from them plus the stored login token and loads it.
 * The title comes from the Intent's name extra, and links open inside the same WebView. A
 * JavaScript bridge named test lets the page report a submission, after which the activity shows a
 * toast and closes.
 */
package com.dorlalia.szpx.teacher.home.chaxunjiaoyuanpingjia;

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
    String url_detail = IP.ip + "pxpt.site/szpxweb/vue-draggable/previewNew.html";
    AdvancedWebView main_webview;
    String TAG = "WenJuanDiaoChaDetailActivity";
    String assRsId, instRsId;
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jypjhtml_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        // getMsg must run before loadHtml, which reads the two ids it sets. A missing extra stays
        // null and shows up as the text null in the query.
        getMsg();
        loadHtml();
    }

    private void getMsg() {
        assRsId = getIntent().getStringExtra("assRsId");
        instRsId = getIntent().getStringExtra("instRsId");
    }

    private void loadHtml() {
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingJiaDetailActivity.this.onBackPressed();
            }
        });
        main_webview = (AdvancedWebView) findViewById(R.id.webview);
        main_webview.setVerticalScrollBarEnabled(false);
        main_webview.setHorizontalScrollBarEnabled(false);
        WebSettings settings = main_webview.getSettings();
        settings.setJavaScriptEnabled(true);//允许与JavaScript交互
        // 设置webview可以去取本地文件
        settings.setAllowFileAccess(true);
        // 可以放大和缩小
        settings.setBuiltInZoomControls(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        title_message_detail.setText(getIntent().getStringExtra("name") + "的评价详情");
        // Example: with ids a1 and b2, the query appended to the preview page URL is
        // ?assRsId=a1&instRsId=b2&token=... followed by the stored token.
        url_detail = url_detail + "?assRsId=" + assRsId + "&instRsId=" + instRsId + "&token=" + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.token);
        // 日志中不输出token
        MyLog.i(TAG, url_detail.substring(0, url_detail.indexOf("&token=")));
        main_webview.loadUrl(url_detail);
        main_webview.setWebViewClient(new webViewClient());
        main_webview.addJavascriptInterface(new AndroidtoJs(), "test");
    }

    /**
     * Loads every link into the same WebView instead of an outside browser. Returning true tells
     * WebView the navigation was handled here.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public class AndroidtoJs {
        @JavascriptInterface
        public void hello(String msg) {
            System.out.println(msg);
            ToastUtils.showToast("提交成功", PingJiaDetailActivity.this);
            finish();
        }
    }
}
