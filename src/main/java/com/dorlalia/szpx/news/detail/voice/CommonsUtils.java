package com.dorlalia.szpx.news.detail.voice;

import android.content.Context;

/**
 * Sizes of the voice bubbles in the chat.
 */
public class CommonsUtils {

    /** Bubble width in px for a clip of this many seconds: 60dp, 5dp more a second, at most 200dp. */
    public static int getVoiceLineWight(Context context, int seconds) {
        return dip2px(context, Math.min(60 + seconds * 5, 200));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
