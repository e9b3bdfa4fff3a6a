package com.dorlalia.szpx.util;

/**
 * Shared texts and broadcast actions.
 */
public class StrUtil {
    /** Toast for a failed request. */
    public static final String one = "网络连接失败，请稍后再试";
    /** Leave types "1" and "2". */
    public static final String yinggong = "因公";
    public static final String yingsi = "因私";
    /** Action of the ordered broadcast SelectDayActivity sends with the chosen "date" and "time". */
    public static final String time = "com.dorlalia.szpx.SELECT_DAY";
}
