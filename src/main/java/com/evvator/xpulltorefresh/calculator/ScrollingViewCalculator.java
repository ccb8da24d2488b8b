/*
 * Reports whether any ScrollingView has reached its top or bottom edge. It derives scrollability
 * from the offset, range and extent the interface exposes, so it needs no concrete view class.
 * Start and end are the negated vertical checks toward each direction.
 */
package com.evvator.xpulltorefresh.calculator;

import androidx.core.view.ScrollingView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

public class ScrollingViewCalculator extends Calculator<ScrollingView> {
    public ScrollingViewCalculator(PullToRefreshLayout pullToRefreshLayout, ScrollingView refreshableView) {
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
     * Same rule along the horizontal axis: offset against range minus extent, with one pixel of
     * slack at the far end.
     */
    public boolean canScrollHorizontally(ScrollingView recyclerView, int direction) {
        final int offset = recyclerView.computeHorizontalScrollOffset();
        final int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
        if (range == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    public boolean canScrollVertically(ScrollingView recyclerView, int direction) {
        final int offset = recyclerView.computeVerticalScrollOffset();
        final int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        // Content that fits entirely in the extent leaves nothing to scroll, so both directions
        // report false.
        if (range == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 0;
        } else {
            // A zero direction falls here and is treated as forward. For example, range 1200 and
            // extent 800 give 400, so only offsets up to 398 return true.
            return offset < range - 1;
        }
    }

}
