/*
 * Builder collects a title, a button text and a button listener, and create builds the dialog from
 * dialog_frame_one with them. The values are read only in create, so the setters must be called
 * before it.
 */
package com.dorlalia.szpx.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlalia.szpx.R;

/**
 * 单按钮提示对话框
 */
public class FrameDialog_one extends Dialog {

    public FrameDialog_one(Context context) {
        super(context, R.style.Theme_audioDialog);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The listener is called without a null check when the button is pressed, so one should be
         * set before create.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public FrameDialog_one create() {
            // Declared final so the click listener can hand this dialog to positiveListener.
            final FrameDialog_one dialog = new FrameDialog_one(context);
            dialog.setContentView(R.layout.dialog_frame_one);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            Button positive = (Button) dialog.findViewById(R.id.dialog_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports BUTTON_POSITIVE but does not dismiss; closing is left to the
                    // listener.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            return dialog;
        }
    }
}
