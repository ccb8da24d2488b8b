/*
 * Reports whether a RecyclerView can no longer scroll up or down. It works this out from the
 * view's scroll offset, range and extent rather than asking the view. Start and end are the
 * negations of the vertical check toward each direction.
 */
package com.evvator.xpulltorefresh.calculator;

import androidx.recyclerview.widget.RecyclerView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

public class RecyclerViewCalculator extends Calculator<RecyclerView> {
    public RecyclerViewCalculator(PullToRefreshLayout pullToRefreshLayout, RecyclerView refreshableView) {
        super(pullToRefreshLayout, refreshableView);
    }

    @Override
    public boolean isTargetStart() {
        return !canScrollVertically(mRefreshableView, -1);
    }

    @Override
    public boolean isTargetEnd() {
        return !canScrollVertically(mRefreshableView, 1);
    }

    /**
     * Horizontal counterpart of the vertical test below, with the same zero-range rule and
     * one-pixel tolerance.
     */
    public boolean canScrollHorizontally(RecyclerView recyclerView, int direction) {
        final int offset = recyclerView.computeHorizontalScrollOffset();
        final int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    public boolean canScrollVertically(RecyclerView recyclerView, int direction) {
        final int offset = recyclerView.computeVerticalScrollOffset();
        // The scrollable distance is the content range minus the visible extent. A zero distance
        // means no movement in either direction.
        final int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // Any direction of zero or more is treated as forward. With distance 400, offset 398
            // can still scroll but 399 already counts as the end.
            return offset < range - 1;
        }
    }

}
