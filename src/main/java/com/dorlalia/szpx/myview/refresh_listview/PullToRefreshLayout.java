/*
 * Watches each touch sequence in dispatchTouchEvent while idle. Moves become a pull distance, and
 * the layout scrolls by it to reveal the header or footer that sits edge pixels outside its
 * bounds. On release, a pull of at least edge starts a refresh or a load. Until refreshFinish or
 * loadmoreFinish is called and its 300 ms reset fires, state is not INIT and touches pass straight
 * to the children.
 */
package com.dorlalia.szpx.myview.refresh_listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器。内容是其中实现了 Pullable 的子视图；头部和尾部在边界之外，
 * 拉动时滚动进来，松手超过头部高度就回调 OnRefreshListener，结束时调用 refreshFinish / loadmoreFinish。
 */
public class PullToRefreshLayout extends LinearLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /**
     * Only INIT accepts pulls; REFRESHING and LOADING wait for the matching finish call.
     */
    private static final int INIT = 0, REFRESHING = 1, LOADING = 2;

    private OnRefreshListener listener;
    private TextView header, footer;
    private Pullable pullable;
    private int state = INIT;
    private int edge;
    private float lastY;
    // >0 下拉距离，<0 上拉距离
    private float pull;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Sets the header and footer height and the release threshold to 50 dp, for example 100 px
        // at density 2.
        edge = (int) (50 * getResources().getDisplayMetrics().density);
        header = edgeView(-edge, 0);
        footer = edgeView(0, -edge);
        // Index 0 with a negative top margin places the header just above the visible top. The
        // footer is added after inflation so that it follows the inflated children.
        addView(header, 0);
    }

    private TextView edgeView(int topMargin, int bottomMargin) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, edge);
        lp.topMargin = topMargin;
        lp.bottomMargin = bottomMargin;
        tv.setLayoutParams(lp);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(footer);
        // If several children implement Pullable, the last one is kept; with none,
        // dispatchTouchEvent adds no pulling.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                pullable = (Pullable) getChildAt(i);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(int result) {
        finish(header, result == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        finish(footer, result == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(TextView edgeView, String text) {
        edgeView.setText(text);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay keeps the result text visible briefly before the layout returns
                // to INIT and scroll 0.
                state = INIT;
                pull = 0;
                scrollTo(0, 0);
            }
        }, 300);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullable == null || state != INIT) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Halved, so the finger travels twice the pull distance: with edge at 100 px, a
                // 200 px drag reaches the threshold.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // A pull can only start in a direction the Pullable allows. Once started, it is
                // clamped at 0 rather than crossing into the opposite direction.
                if (pull > 0 || (pull == 0 && dy > 0 && pullable.canPullDown())) {
                    pull = Math.max(0, pull + dy);
                } else if (pull < 0 || (pull == 0 && dy < 0 && pullable.canPullUp())) {
                    pull = Math.min(0, pull + dy);
                } else {
                    break;
                }
                // A positive pull scrolls to a negative y, which brings the header into view; a
                // negative pull shows the footer.
                scrollTo(0, (int) -pull);
                header.setText(pull >= edge ? "释放立即刷新" : "下拉刷新");
                footer.setText(-pull >= edge ? "释放立即加载" : "上拉加载更多");
                // 拉动时列表本身不再处理这串触摸
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release short of edge springs back. A release at edge or beyond parks the
                // header or footer fully in view and calls the listener.
                if (pull >= edge) {
                    state = REFRESHING;
                    scrollTo(0, -edge);
                    header.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (-pull >= edge) {
                    state = LOADING;
                    scrollTo(0, edge);
                    footer.setText("正在加载...");
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (pull != 0) {
                    scrollTo(0, 0);
                }
                if (pull != 0) {
                    pull = 0;
                    // After a pull, the release reaches the child as a cancel, so the list does
                    // not treat it as a tap.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
