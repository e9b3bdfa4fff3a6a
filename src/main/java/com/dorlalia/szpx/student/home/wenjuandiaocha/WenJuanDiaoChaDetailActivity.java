/*
 * Shows one questionnaire as a web page, either to fill in and submit or to view read-only, as
 * chosen by the from extra. loadHtml picks one of two WebViews by platform version, configures it
 * and hides the other. In fill-in mode the page gets a client that keeps navigation inside the
 * WebView and a JavaScript object named test. When the page calls test.hello with anything but
 * "0", the activity sets result 1 and finishes, and DaiWenJuanQueryFragment then reloads its list.
 */
package com.dorlalia.szpx.student.home.wenjuandiaocha;

import android.content.Intent;
import android.os.Build;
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

public class WenJuanDiaoChaDetailActivity extends KingoActivity {
    ImageView message_detail_back;
    TextView title_message_detail;
    WebView webView2;
    AdvancedWebView main_webview;
    String assRsId;
    String instRsId;
    String from;
    /**
     * Base page for answering; webview or webview2 appends assRsId, instRsId and the stored token
     * to it as query parameters, changing this field in place.
     */
    String url_tijiao= IP.ip+"pxpt.site/szpxweb/vue-draggable/previewAndroid.html";
    String url_detail=IP.ip+"pxpt.site/szpxweb/vue-draggable/previewNew.html";
    String TAG="WenJuanDiaoChaDetailActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenjuandiaocha_layout);
        StatusBarCompat.compat(this, getResources().getColor(R.color.message_detail_activity_title_background_color));
        // getMsg must run before loadHtml, because the WebView setup reads from, assRsId and
        // instRsId.
        getMsg();
        loadHtml();
    }
    private void getMsg(){
        assRsId =getIntent().getStringExtra("assRsId");
        instRsId =getIntent().getStringExtra("instRsId");
        from=getIntent().getStringExtra("from");
    }

    private void loadHtml(){
        message_detail_back = (ImageView) findViewById(R.id.message_detail_back);
        title_message_detail = (TextView) findViewById(R.id.title_message_detail);
        main_webview = (AdvancedWebView) findViewById(R.id.webview);
        webView2 = (WebView) findViewById(R.id.webview2);
        message_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
        // Below API 23 the plain WebView is used and the AdvancedWebView is hidden; from 23 up it
        // is the reverse, and only the visible view is given a URL.
        if (Build.VERSION.SDK_INT < 23) {
            webview2();
            webView2.setVisibility(View.VISIBLE);
            main_webview.setVisibility(View.GONE);
        } else {
            webview();
            main_webview.setVisibility(View.VISIBLE);
            webView2.setVisibility(View.GONE);
        }
    }
    private void webview() {
        main_webview.setVerticalScrollBarEnabled(false);
        main_webview.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = main_webview.getSettings();
        // 如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setDomStorageEnabled(true);//开启DOM存储
        // from "0" opens the answerable page with the bridge and client attached; from "1" opens
        // the detail page with neither, and any other value loads nothing and leaves the title as
        // the layout set it.
        if(from.equals("0")){   //从问卷调查进入
            title_message_detail.setText("问卷调查");
            url_tijiao=url_tijiao+"?assRsId="+assRsId+"&instRsId="+instRsId+"&token="+SharedPreUtils.getUserMsgBean(this,SharedPreUtils.token);
            // The log keeps only the part of the URL before "&token=", so the token value is left
            // out of the log.
            MyLog.i(TAG,"URL=="+url_tijiao.substring(0, url_tijiao.indexOf("&token=")));
            main_webview.loadUrl(url_tijiao);// 加载需要显示的网页
            main_webview.setWebViewClient(new webViewClient());
            main_webview.addJavascriptInterface(new AndroidtoJs(), "test");//AndroidtoJS类对象映射到js的test对象
        }else   if(from.equals("1")){   //查看问卷详情
            title_message_detail.setText("问卷详情");
            url_detail=url_detail+"?assRsId="+assRsId+"&instRsId="+instRsId+"&token="+SharedPreUtils.getUserMsgBean(this,SharedPreUtils.token);
            main_webview.loadUrl(url_detail);// 加载需要显示的网页
        }
    }
    /**
     * Same setup as webview, applied to the plain WebView that is used below API 23.
     */
    private void webview2() {
        webView2.setVerticalScrollBarEnabled(false);
        webView2.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView2.getSettings();
        // 如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setDomStorageEnabled(true);//开启DOM存储
        if(from.equals("0")){   //从问卷调查进入
            title_message_detail.setText("问卷调查");
            url_tijiao=url_tijiao+"?assRsId="+assRsId+"&instRsId="+instRsId+"&token="+SharedPreUtils.getUserMsgBean(this,SharedPreUtils.token);
            MyLog.i(TAG,"URL=="+url_tijiao.substring(0, url_tijiao.indexOf("&token=")));
            webView2.loadUrl(url_tijiao);// 加载需要显示的网页
            webView2.setWebViewClient(new webViewClient());
            webView2.addJavascriptInterface(new AndroidtoJs(), "test");//AndroidtoJS类对象映射到js的test对象
        }else   if(from.equals("1")){   //查看问卷详情
            title_message_detail.setText("问卷详情");
            url_detail=url_detail+"?assRsId="+assRsId+"&instRsId="+instRsId+"&token="+SharedPreUtils.getUserMsgBean(this,SharedPreUtils.token);
            webView2.loadUrl(url_detail);// 加载需要显示的网页
        }

    }
    /**
     * Exposed to the page under the name test; hello treats "0" as a failed submit and any other
     * string as a success.
     */
    public class AndroidtoJs {
        //定义JS需要调用的方法
        //被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void hello(String msg) {
            if(msg.equals("0")){
                ToastUtils.showToast("提交失败",WenJuanDiaoChaDetailActivity.this);
            }else {
                // Result code 1 is the value the list fragment checks in onActivityResult before
                // it reloads.
                ToastUtils.showToast("提交成功",WenJuanDiaoChaDetailActivity.this);
                Intent intent=new Intent();
                WenJuanDiaoChaDetailActivity.this.setResult(1,intent);
                finish();
            }
        }
    }
    /**
     * Loads every requested URL in the same WebView and returns true, so links inside the
     * questionnaire stay in this view.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
