/*
 * Converts a Date to epoch milliseconds and formats milliseconds with a pattern.
 */
package com.dorlalia.szpx.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /** Milliseconds formatted with the given pattern. */
    public static String longToString(long millis, String pattern) {
        // A fresh formatter per call means none is shared between threads; the device's default
        // time zone applies.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
