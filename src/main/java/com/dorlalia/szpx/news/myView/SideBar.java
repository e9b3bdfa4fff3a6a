/*
 * Vertical letter index: onDraw spreads the static array evenly over the view's height, and a
 * touch maps its y position to one letter, notifies the listener and shows that letter enlarged in
 * an optional TextView. Because array is static, every SideBar shows whatever letters were last
 * assigned to it, and a new assignment shows on the next redraw.
 */
package com.dorlalia.szpx.news.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlalia.szpx.R;

/**
 * 右侧字母索引条：触摸某个字母时回调该字母，并在 TextView 里放大显示
 */
public class SideBar extends View {
    /** 全部可用的字母 */
    public static String[] array1 = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /** 当前显示的字母，由联系人列表按实际首字母设置 */
    public static String[] array = array1;

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is highlighted; lift or cancel sets it back.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp converted with scaledDensity, so the labels follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal cell, and shifting the baseline by half of ascent plus descent
        // centres the glyph vertically in it.
        float cell = (float) getHeight() / array.length;
        for (int i = 0; i < array.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.blue : R.color.textNormal));
            canvas.drawText(array[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With 27 letters over 540 px each cell is 20 px, so a touch at y 100 gives index 5, "F";
        // indices outside the array, from a finger dragged well past either end, change nothing.
        int index = (int) (event.getY() / getHeight() * array.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < array.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(array[index]);
            }
            if (textView != null) {
                textView.setText(array[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the whole gesture on this view, so moves and the lift arrive here
        // too.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
