/*
 * Shows the loading layout, which a touch outside does not cancel. A delay set through
 * setDelayTime makes show post a timeout that calls dismiss, and dismiss removes that timeout
 * before closing.
 */
package com.dorlalia.szpx.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.dorlalia.szpx.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {
    /**
     * Created along with the dialog, so it posts to the looper of the thread that constructed it.
     */
    private final Handler handler = new Handler();
    private long delayTime;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_audioDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog closes by itself this many milliseconds after show(), if nobody dismissed it.
     */
    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public void show() {
        super.show();
        // The default of 0 means no timeout is posted.
        if (delayTime > 0) {
            handler.postDelayed(timeout, delayTime);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeout);
        super.dismiss();
    }
}
