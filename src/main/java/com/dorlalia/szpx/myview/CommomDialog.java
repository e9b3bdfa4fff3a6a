/*
 * Builds a confirm dialog whose title, content and button text are collected before showing and
 * applied in onCreate. Both buttons report back through OnCloseListener, and neither click
 * dismisses the dialog, so the listener has to.
 */
package com.dorlalia.szpx.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlalia.szpx.R;

/**
 * 提示对话框：buttonCount 为 1 时只有确定按钮，为 2 时还有取消按钮
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String content;
    private OnCloseListener listener;
    private int buttonCount;
    private String title;
    private String positiveName;

    public CommomDialog(Context context, String content, OnCloseListener listener, int buttonCount) {
        super(context, R.style.Theme_audioDialog);
        this.content = content;
        this.listener = listener;
        this.buttonCount = buttonCount;
    }

    /**
     * Stored for the layout's title view, not the window title. Like setPositiveButton, it must be
     * called before the first show, since onCreate reads the value only once.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        TextView titleTv = (TextView) findViewById(R.id.dialog_title);
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        Button submit = (Button) findViewById(R.id.dialog_submit);
        if (positiveName != null) {
            submit.setText(positiveName);
        }
        submit.setOnClickListener(this);
        Button cancel = (Button) findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(this);
        // Any count below 2, including 0, leaves only the confirm button.
        if (buttonCount < 2) {
            cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm goes to onSubmit with true; the cancel button, the only other view given this
        // listener, reaches onClick with false.
        if (v.getId() == R.id.dialog_submit) {
            listener.onSubmit(this, true);
        } else {
            listener.onClick(this, false);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

        void onSubmit(Dialog dialog, boolean confirm);
    }
}
