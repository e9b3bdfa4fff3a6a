package com.dorlalia.szpx.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Picture addresses: a stored server path such as "upload\pxfc\a b.jpg" is fetched from
 * IP.ip + "download/" + the path with "/" separators and URL-encoded segments.
 */
public class UrlPicUtil {

    /** Encodes segments 1 to 4, like the screens' own toCode. */
    public static String toCode(String path) {
        return build(path, false);
    }

    /** Encodes every segment. */
    public static String toCode2(String path) {
        return build(path, true);
    }

    private static String build(String path, boolean all) {
        StringBuilder url = new StringBuilder(IP.ip + "download");
        String[] parts = path.replace("\\", "/").split("/");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (all || (i >= 1 && i <= 4)) {
                try {
                    part = URLEncoder.encode(part, "utf-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            url.append('/').append(part);
        }
        return url.toString();
    }

    /** Course names sent as one comma-separated text. */
    public static String[] toCodeShu(String names) {
        return names.split(",");
    }

    public static void initImageLoader(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }
}
