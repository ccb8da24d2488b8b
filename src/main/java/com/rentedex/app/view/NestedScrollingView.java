/*
 * Extends NestedScrollView to report a two-state scroll status to one optional listener: 1 when a
 * nested scroll or fling starts and 0 when nested scrolling stops. The start, fling and stop
 * overrides keep the superclass behaviour and pass the new state to updateScrollState, which
 * notifies only on an actual change.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;

public class NestedScrollingView extends NestedScrollView {
    public OnScrollListener scrollListener;
    // 0 空闲，1 滚动中
    public int scrollState = 0;

    public NestedScrollingView(Context context) {
        super(context);
    }

    public NestedScrollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        updateScrollState(1);
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void b(int dy) {
        super.b(dy);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        updateScrollState(1);
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // The state becomes 1 whether or not super accepted the scroll, and super's result is
        // still returned.
        boolean result = super.startNestedScroll(axes);
        updateScrollState(1);
        return result;
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        updateScrollState(0);
    }

    /**
     * Both stop overloads reset to idle, whichever one the framework calls.
     */
    @Override
    public void stopNestedScroll(int type) {
        super.stopNestedScroll(type);
        updateScrollState(0);

    }

    private void updateScrollState(int scrollState) {
        // Without a listener nothing is recorded, so scrollState tracks changes only while a
        // listener is set; repeated calls with the same state, such as 1 from both
        // onStartNestedScroll and startNestedScroll, notify once.
        if (this.scrollListener != null && this.scrollState != scrollState) {
            scrollListener.onScrollStateChanged(scrollState);
            this.scrollState = scrollState;
        }
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        /**
         * Callback method to be invoked when the scroll state changes.
         *
         * @param state The updated scroll state, 0 when idle or 1 while scrolling.
         */
        void onScrollStateChanged(int state);
    }
}
