/*
 * Hosts a page whose layout holds an AdvancedWebView, and gives subclasses that view, a
 * messaging-center URL prefix and a way to post a system notification. showNotification builds an
 * intent for MessageDetailActivity carrying flag "4", wraps it in a PendingIntent and posts a
 * sound-and-vibrate notification that opens that screen when tapped. The nested client keeps link
 * navigation inside the WebView it is attached to.
 */
package com.dorlalia.szpx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlalia.szpx.f_taxx_fragment.MessageDetailActivity;
import com.dorlalia.szpx.util.InterfaceTools;
import com.dorlalia.szpx.util.MyLog;

import im.delight.android.webview.AdvancedWebView;

public class BaseActivity extends AppCompatActivity {

    public AdvancedWebView base_webview;
    public NotificationManager myManager = null;
    public Notification myNotification;
    /**
     * The prefix ends with "?", so callers append query parameters directly.
     */
    public String url = InterfaceTools.serviceUrl_msg + "/SchoolIMCenter/main.jsp?";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_layout);
        this.base_webview = (AdvancedWebView) findViewById(R.id.base_webview);

        MyLog.i("aaaaa", "ahhhahahaha");

    }

    public void showNotification(String msg) {

        // The manager is fetched again on every call and kept in the public field.
        myManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent intent = new Intent(BaseActivity.this, MessageDetailActivity.class);//点击跳转的intent

        Bundle bundle1 = new Bundle();
        bundle1.putString("flag", "4");
        intent.putExtras(bundle1);


        PendingIntent Ppintent = PendingIntent.getActivity(BaseActivity.this, 100, intent, Intent.FLAG_ACTIVITY_NEW_TASK);//使用PendingIntent延迟执行


        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new Notification.Builder(BaseActivity.this);//创建对象
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder.setContentTitle("师资培训")//设置标题
                    .setContentText(msg)//设置显示内容
                    .setTicker("您收到新的消息")//设置状态栏提示文字
                    .setSmallIcon(R.mipmap.logo)//设置小图标
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)//设置默认的声音和振动
                    .setAutoCancel(true)//当点击通知后，通知消失
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(Ppintent);//设置点击之后，启动的意图

        }
        // build() is used from API 16 on, and getNotification() covers API 11 to 15.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            myNotification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            myNotification = builder.getNotification();
        }


        // The fixed id 1 means each new message replaces the earlier notification instead of
        // stacking.
        myManager.notify(1, myNotification);//启动通知
    }


    public class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps navigation inside the app.
            view.loadUrl(url);
            return true;
        }
    }
}
