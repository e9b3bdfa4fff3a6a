package com.dorlalia.szpx.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Addresses of the older services and the signed-in user's ids for them.
 */
public class InterfaceTools {
    /** Callers append "/kingowj/..." or "/pxpt/...". */
    public static String serviceUrl1 = IP.base + "kingo";
    /** Callers append "/SchoolIMCenter/...". */
    public static String serviceUrl_msg = IP.base + "msg";

    public static LoginBean loginbean = new LoginBean();

    public static class LoginBean {
        public String userid = "";
        public String token = "";
        public String usercode = "";
    }

    /** Reloads loginbean from what login saved. */
    public static void getPersonMessage(Context context) {
        loginbean.userid = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.loginid);
        loginbean.token = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.token);
        loginbean.usercode = SharedPreUtils.getUserMsgBean(context, SharedPreUtils.usercode);
    }

    /** The exam screens need only loginbean from "my info". */
    public static void getWdxx(Context context) {
        getPersonMessage(context);
    }

    /** "2019-05-06" -> "星期一". */
    public static String getWeek(String date) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
