/*
 * Shows a message with a single button on a theme the caller supplies; pressing the button passes
 * this dialog and true to OnCloseListener.
 */
package com.dorlalia.szpx.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorlalia.szpx.R;

/**
 * 带成功图标的提示对话框
 */
public class CommomDialogIV extends Dialog {

    public CommomDialogIV(Context context, int themeResId, String content, final OnCloseListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_commom_iv);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is only reported here, not closed; closing is left to the listener.
                listener.onClick(CommomDialogIV.this, true);
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
