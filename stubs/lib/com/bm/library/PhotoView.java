// Stand-in for com.bm.library.PhotoView (bm-library PhotoView, not served by any registry):
// an ImageView that pinch-zooms itself once enable() is called.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float maxScale = 2.5f;
    private ScaleGestureDetector scaler;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        scaler = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                if (getScaleX() == 1f) {
                    setPivotX(d.getFocusX());
                    setPivotY(d.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Zooming here only changes the view's own scale, kept between 1 and maxScale. The
                // library's PhotoView also lets a zoomed image be dragged, double-tapped and
                // rotated, none of which this stub handles.
                float s = Math.max(1f, Math.min(maxScale, getScaleX() * d.getScaleFactor()));
                setScaleX(s);
                setScaleY(s);
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaler != null) {
            scaler.onTouchEvent(event);
            if (scaler.isInProgress() || event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
