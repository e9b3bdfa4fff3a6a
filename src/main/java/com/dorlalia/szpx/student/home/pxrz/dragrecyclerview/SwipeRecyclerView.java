/*
 * A RecyclerView subclass with no added behaviour. Layout inflation calls the constructor taking
 * an AttributeSet; the other one serves creation in code.
 */
package com.dorlalia.szpx.student.home.pxrz.dragrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 日志图片网格；拖动排序由 ItemTouchHelper 和 OnRecyclerItemClickListener 完成
 */
public class SwipeRecyclerView extends RecyclerView {

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
