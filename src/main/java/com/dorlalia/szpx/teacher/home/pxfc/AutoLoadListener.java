/*
 * Scroll listener for a grid. It triggers loading more once scrolling stops with the last item on
 * screen. It also enables pull-to-refresh only while the grid's first row sits fully at the top.
 * Call setSwipeRefreshLayout and setGridView before scrolling starts; without both, the refresh
 * gating is skipped.
 */
package com.dorlalia.szpx.teacher.home.pxfc;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 网格滑到底部停下时回调 AutoLoadCallBack（加载更多）；网格在顶部时才允许下拉刷新
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {
    private AutoLoadCallBack callBack;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridView gridView;
    private int lastVisiblePosition;

    public AutoLoadListener(AutoLoadCallBack callBack) {
        this.callBack = callBack;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public int getGetLastVisiblePosition() {
        return lastVisiblePosition;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only once scrolling has settled with the last item visible, and not during a
        // refresh; an empty grid never fires.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1
                && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing())) {
            lastVisiblePosition = view.getLastVisiblePosition();
            callBack.execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (swipeRefreshLayout != null && gridView != null) {
            // firstVisibleItem 0 alone is not enough, since the first row may be partly scrolled
            // off. With top -20 and padding 0, refresh stays disabled.
            swipeRefreshLayout.setEnabled(firstVisibleItem == 0
                    && (gridView.getChildCount() == 0 || gridView.getChildAt(0).getTop() >= gridView.getPaddingTop()));
        }
    }

    public interface AutoLoadCallBack {
        void execute();
    }
}
