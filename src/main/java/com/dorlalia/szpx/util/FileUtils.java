package com.dorlalia.szpx.util;

public class FileUtils {
    /** Number of pictures in the log being uploaded. */
    public static int count;

    public static void setCount(int count) {
        FileUtils.count = count;
    }
}
