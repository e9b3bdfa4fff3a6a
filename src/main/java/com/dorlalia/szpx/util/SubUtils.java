package com.dorlalia.szpx.util;

/**
 * Parts of dates written "yyyy-M-d" (zero padding optional, an optional time after a space).
 */
public class SubUtils {

    public static int getYear(String date) {
        return Integer.parseInt(getDate(date).split("-")[0]);
    }

    public static int getMonth(String date) {
        return Integer.parseInt(getDate(date).split("-")[1]);
    }

    public static int getDay(String date) {
        return Integer.parseInt(getDate(date).split("-")[2]);
    }

    /** The date without its time part. */
    public static String getDate(String date) {
        return date.trim().split(" ")[0];
    }
}
