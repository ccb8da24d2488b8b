/*
 * Reports whether a NestedScrollView is scrolled to its top or bottom by comparing its vertical
 * scroll offset with zero and with how far its first child overflows the pull-to-refresh layout's
 * height.
 */
package com.evvator.xpulltorefresh.calculator;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

public class NestedScrollViewCalculator extends Calculator<NestedScrollView> {
    public NestedScrollViewCalculator(PullToRefreshLayout pullToRefreshLayout, NestedScrollView refreshableView) {
        super(pullToRefreshLayout, refreshableView);
    }

    @Override
    public boolean isTargetStart() {
        int scrollY = mRefreshableView.getScrollY();
        return scrollY == 0;
    }

    @Override
    public boolean isTargetEnd() {
        View child = mRefreshableView.getChildAt(0);
        // The end is reached once scrollY covers the child's extra height: a 1500 child in a 1000
        // layout counts from scrollY 500. With no child it is never at the end.
        return child != null && mRefreshableView.getScrollY() >= (child.getHeight() - mPullToRefreshLayout.getHeight());
    }
}
