/*
 * Sends the current user's profile and push-device details to auth/updateUser as a form with a
 * bearer authorization header. Every form value except os and the empty tags comes from static
 * fields on IP. The outcome is reported to the caller's Handler as a message with what 3.
 */
package com.dorlalia.szpx.news;

import android.os.Handler;
import android.os.Message;

import com.dorlalia.szpx.util.IP;
import com.dorlalia.szpx.util.MyLog;
import com.dorlalia.szpx.util.ServiceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 描述：用户信息更新接口
 */
public class UpdateUserInterface {


    public static String orgInfo = "";   //机构信息
    /**
     * Sent as the "os" form field.
     */
    public static String os = "android";

    public static String pho = "";  //声明头像为空
    public static List<String> beGroup = new ArrayList<String>();  //群组信息为空
    public static List<String> friendList = new ArrayList<String>();  //好友列表为空
    public static List<String> tags = new ArrayList<String>();  //标签集合为空
    public static String TAG = "UpdateUserInterface接口里面";

    /**
     * ServiceUtils.post returns the response text directly, so this call blocks until the request
     * finishes; the caller gets that text through handler. The authorization argument is only the
     * token; the "bearer " prefix is added here.
     */
    public static void getGengXin(Handler handler, String authorization) {

        String url = IP.news_ip + "auth/updateUser";
        MyLog.i(TAG, "deviceId==" + IP.deviceId);
        MyLog.i(TAG, "uid==" + IP.uid);
        MyLog.i(TAG, "userAccount==" + IP.userid);
        MyLog.i(TAG, "userType==" + IP.userType);
        MyLog.i(TAG, "deviceToken==" + IP.deviceToken);
        MyLog.i(TAG, "deviceType==" + IP.deviceType);
        MyLog.i(TAG, "name==" + IP.name);

        MyLog.i(TAG, "====调用用户信息更新接口");

        String info = "";
        try {
            // The form sends IP.orgInfo and IP.pho, not this class's static fields of the same
            // names, and always sends tags as an empty string.
            info = ServiceUtils.post(url, new FormBody.Builder()
                    .add("uid", IP.uid)
                    .add("userAccount", IP.userid) // 用户账号
                    .add("name", IP.name)     // 用户名称
                    .add("pho", IP.pho)     // 头像
                    .add("appKey", IP.appKey)
                    .add("orgInfo", IP.orgInfo) // 机构信息
                    .add("userType", IP.userType) // 用户类别
                    .add("os", os) // 设备系统
                    .add("deviceId", IP.deviceId)   //设备id
                    .add("deviceToken", IP.deviceToken)  // 推送token
                    .add("deviceType", IP.deviceType) //推送类型
                    .add("tags","") // 标签的集合
                    .build(), "authorization", "bearer " + authorization);
            // what=3 tags this reply for the handler, and obj holds the raw response text. On
            // IOException the same what=3 message is sent with an empty obj.
            Message msg=new Message();
            msg.obj=info;
            msg.what=3;
            handler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            Message msg=new Message();
            msg.obj=info;
            msg.what=3;
            handler.sendMessage(msg);
        }
    }


}
