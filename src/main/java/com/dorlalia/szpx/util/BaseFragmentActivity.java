package com.dorlalia.szpx.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorlalia.szpx.F_NEWS;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the main screen and holder of the chat's live channel. Once the user is logged in (a
 * news_token is stored) one WebSocket to the chat server is opened: IP.news_ws + "websocket?uid=<uid>",
 * the token as bearer header. Each text frame is one message shaped like a history record (mid,
 * fid, tid, mtp, typ, txt, crt ...). Broadcast pushes (mtp "5", "6") show
 * F_NEWS's red point; chat messages go out as the broadcasts "messageDetail" (flag
 * "receive", the frame under "message") and "messageList" (flag "flush").
 */
public class BaseFragmentActivity extends AppCompatActivity {
    private static final String TAG = "BaseFragmentActivity";
    public static WebSocket webSocket;
    /** 1 while the channel is open or opening; back to 0 when it closes (F_ME does so at logout). */
    public static int loginPageFlag = 0;
    /** Chat messages received since the channel was opened, -1 before that. */
    public static int numNews = -1;
    /** The user's chat uid and the user or group of the chat being opened. */
    public static String sendId = "", acceptId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = SharedPreUtils.getUserMsgBean(this, SharedPreUtils.news_token);
        if (loginPageFlag == 0 && !token.equals("")) {
            connect(token);
        }
    }

    private void connect(String token) {
        final Context app = getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        String address = IP.news_ws + "websocket?uid="
                + SharedPreUtils.getUserMsgBean(this, SharedPreUtils.uid);
        try {
            webSocket = new WebSocketFactory().createSocket(address)
                    .addHeader("authorization", "bearer " + token)
                    .addListener(new WebSocketAdapter() {
                        @Override
                        public void onTextMessage(WebSocket ws, final String text) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    deliver(app, text);
                                }
                            });
                        }

                        @Override
                        public void onConnectError(WebSocket ws, WebSocketException e) {
                            MyLog.i(TAG, "connect failed: " + e.getMessage());
                            closed(ws);
                        }

                        @Override
                        public void onDisconnected(WebSocket ws, WebSocketFrame server, WebSocketFrame client, boolean byServer) {
                            closed(ws);
                        }
                    });
        } catch (IOException e) {
            MyLog.i(TAG, "bad address " + address);
            return;
        }
        loginPageFlag = 1;
        numNews = 0;
        webSocket.connectAsynchronously();
    }

    /** A later screen opens a new channel, unless this one was already replaced. */
    private static void closed(WebSocket ws) {
        if (ws == webSocket) {
            loginPageFlag = 0;
        }
    }

    private static void deliver(Context context, String text) {
        String mtp;
        try {
            mtp = new JSONObject(text).optString("mtp");
        } catch (JSONException e) {
            MyLog.i(TAG, "not a message: " + text);
            return;
        }
        if (mtp.equals("5") || mtp.equals("6")) {
            if (F_NEWS.red_point != null) {
                F_NEWS.red_point.setVisibility(View.VISIBLE);
            }
            return;
        }
        numNews++;
        Intent detail = new Intent("messageDetail");
        detail.setPackage(context.getPackageName());
        detail.putExtra("flag", "receive");
        detail.putExtra("message", text);
        context.sendBroadcast(detail);
        Intent list = new Intent("messageList");
        list.putExtra("flag", "flush");
        context.sendBroadcast(list);
    }
}
