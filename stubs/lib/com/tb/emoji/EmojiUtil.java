// Stand-in for com.tb.emoji.EmojiUtil (tb emoji library, not served by any registry): shows the
// text with its emoji codes as they are.
package com.tb.emoji;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;

public class EmojiUtil {

    public static void handlerEmojiText(TextView tv, String text, Context context) throws IOException {
        tv.setText(text);
    }
}
