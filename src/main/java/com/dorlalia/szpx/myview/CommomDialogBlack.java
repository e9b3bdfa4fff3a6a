/*
 * Shows a result box whose views are looked up once in the constructor. Callers set the message
 * with setSubmit_iv and choose the tick or cross icon with setIvSuccess or setIvFail.
 */
package com.dorlalia.szpx.myview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlalia.szpx.R;

/**
 * 黑底结果提示：图标加一行文字
 */
public class CommomDialogBlack extends Dialog {
    private ImageView iv;
    private TextView tv;

    public CommomDialogBlack(Context context) {
        super(context, R.style.Theme_audioDialog);
        setContentView(R.layout.dialog_commom_black);
        iv = (ImageView) findViewById(R.id.submit_iv);
        tv = (TextView) findViewById(R.id.submit_tv);
    }

    /**
     * Sets the message text (submit_tv), not the icon.
     */
    public void setSubmit_iv(String text) {
        tv.setText(text);
    }

    public void setIvSuccess() {
        iv.setImageResource(R.mipmap.gou_yes);
    }

    public void setIvFail() {
        iv.setImageResource(R.mipmap.gou_no);
    }
}
