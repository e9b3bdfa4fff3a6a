/*
 * Turns touch events on one RecyclerView into item tap and long-press callbacks for subclasses.
 * The RecyclerView passes each event to onInterceptTouchEvent, which feeds a gesture detector and
 * returns false so the items keep receiving touches. The detector's listener finds the child under
 * the touch point and hands its ViewHolder to onItemClick or onItemLongClick.
 */
package com.dorlalia.szpx.student.home.pxrz.dragrecyclerview;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    /**
     * Built once in the constructor with the inner listener. It has to see the events in order to
     * tell a tap from a long press.
     */
    private GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // 给RecyclerView增加一个手势监听器
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());

    }

    // 当RecyclerView监听到触屏事件之后，会先将事件传递给此处
    // 我们调用mGestureDetector.onToucnEvent(e)方法，这样就能处理我们自定义的长按事件了
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * 手势相应，处理了点击和长按事件
     */
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returns null over gaps or padding, so touches between items fire no callback.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                //这个抽象方法其实是子类进行回调的。
                onItemClick(vh);
            }
            // Reports the tap as handled even when no child was hit.
            return true;
        }

        //长按事件
        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                //这个抽象方法其实是子类进行回调的。
                onItemLongClick(vh);
            }
        }
    }

    /**
     * Receives the holder of the child under a completed single tap.
     */
    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
