/*
 * Behaves exactly as EditText; both constructors only pass their arguments to it.
 */
package com.dorlalia.szpx.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 项目里统一使用的输入框
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
