package com.dorlalia.szpx.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the screens show, store and compare them. Dates are "yyyy-MM-dd" (the form saved as
 * the training start/end and sent as logTime); server times are milliseconds.
 */
public class TimeUtils {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static String now(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds. */
    public static long dateToStamp(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
    }

    /** "yyyy-MM-dd" to milliseconds (midnight). */
    public static long dateToStamp2(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    /** Clock, "HH:mm:ss". */
    public static String getTime() {
        return now("HH:mm:ss");
    }

    public static String getCurrentTime(long millis) {
        return format("HH:mm:ss", millis);
    }

    public static String getTime2() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** Today, "yyyy-MM-dd". */
    public static String getTime3() {
        return now("yyyy-MM-dd");
    }

    /** "MM月dd" (the caller adds 日). */
    public static String getTime5() {
        return now("MM月dd");
    }

    /** 一 to 日. */
    public static String getWeekOfDay() {
        return "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) + "";
    }

    public static String getYear() {
        return now("yyyy");
    }

    public static String getMonth() {
        return now("M");
    }

    public static String getDay() {
        return now("d");
    }

    public static String date(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String date2(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String date3(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String date4(long millis) {
        return format("HH:mm:ss", millis);
    }

    public static String date5(long millis) {
        return format("HH:mm", millis);
    }

    public static String time2(long millis) {
        return format("HH:mm:ss", millis);
    }

    /** 今天, 昨天 or the date. */
    public static String natian(long millis) {
        String day = date2(millis);
        if (day.equals(getTime3())) {
            return "今天";
        }
        if (day.equals(date2(System.currentTimeMillis() - 24 * 3600 * 1000L))) {
            return "昨天";
        }
        return day;
    }

    /** Number of days in the month (1 to 12). */
    public static int getMonthLastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** True when February has 28 days, as RiLiUtils reads it. */
    public static boolean getYunNian(int year) {
        return !(year % 4 == 0 && year % 100 != 0 || year % 400 == 0);
    }
}
