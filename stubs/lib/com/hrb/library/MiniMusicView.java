// Stand-in for com.hrb.library.MiniMusicView (not served by any registry). The app only declares
// fields of this type and calls none of its members, so it is a plain layout here.
package com.hrb.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MiniMusicView extends FrameLayout {

    public MiniMusicView(Context context) {
        super(context);
    }

    public MiniMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
