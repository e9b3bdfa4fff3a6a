/*
 * Adds nothing to RoundImageView: both constructors only pass their arguments on, so all drawing
 * comes from that class.
 */
package com.dorlalia.szpx.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.dorlalia.szpx.news.myView.RoundImageView;

/**
 * 圆形头像（与消息模块的 RoundImageView 画法相同）
 */
public class CircularImage extends RoundImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
