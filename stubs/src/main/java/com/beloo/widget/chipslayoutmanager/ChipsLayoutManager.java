// Stand-in for ChipsLayoutManager (com.beloo.widget:ChipsLayoutManager; not served by any
// registry): a RecyclerView layout manager that lays items out left to right and wraps them into
// rows (at most maxViewsInRow per row when set), aligns each item in its row by the child gravity,
// centres the rows for row strategy 5, and scrolls vertically when enabled. All items stay laid
// out, which suits the short chip lists it is used for.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    /** Rows run horizontally, the only orientation laid out here. */
    public static final int HORIZONTAL = 1;
    private static final int STRATEGY_CENTER = 5;

    private int rowStrategy = 1;
    private int maxViewsInRow;
    private int childGravity = Gravity.CENTER_VERTICAL;
    private boolean scrollingEnabled = true;
    private int scrollOffset;
    private int contentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRowStrategy(int rowStrategy) {
            ChipsLayoutManager.this.rowStrategy = rowStrategy;
            return this;
        }

        /** 0 (default): as many as fit. */
        public Builder setMaxViewsInRow(int maxViewsInRow) {
            ChipsLayoutManager.this.maxViewsInRow = maxViewsInRow;
            return this;
        }

        /** Where an item sits in a taller row: its vertical part counts. */
        public Builder setChildGravity(int childGravity) {
            ChipsLayoutManager.this.childGravity = childGravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            ChipsLayoutManager.this.scrollingEnabled = scrollingEnabled;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int rowStart = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = itemWidth(child);
            int inRow = i - rowStart;
            if (inRow > 0 && (left + rowWidth + width > right || (maxViewsInRow > 0 && inRow >= maxViewsInRow))) {
                placeRow(rowStart, i, top, rowWidth, rowHeight, left, right);
                top += rowHeight;
                rowStart = i;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += width;
            rowHeight = Math.max(rowHeight, itemHeight(child));
        }
        if (count > rowStart) {
            placeRow(rowStart, count, top, rowWidth, rowHeight, left, right);
            top += rowHeight;
        }
        contentHeight = top + getPaddingBottom();
        // Keeps the earlier scroll position where the content still reaches that far.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    /** Lays out the attached children first..end-1 as one row whose top is top. */
    private void placeRow(int first, int end, int top, int rowWidth, int rowHeight, int left, int right) {
        int x = rowStrategy == STRATEGY_CENTER ? left + Math.max(0, (right - left - rowWidth) / 2) : left;
        for (int i = first; i < end; i++) {
            View child = getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int height = itemHeight(child);
            int y;
            switch (childGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    y = top + (rowHeight - height) / 2;
                    break;
                case Gravity.BOTTOM:
                    y = top + rowHeight - height;
                    break;
                default:
                    y = top;
            }
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            layoutDecorated(child, childLeft, childTop,
                    childLeft + getDecoratedMeasuredWidth(child), childTop + getDecoratedMeasuredHeight(child));
            x += itemWidth(child);
        }
    }

    private int itemWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int itemHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (contentHeight <= getHeight()) {
            return 0;
        }
        int scrolled = Math.max(-scrollOffset, Math.min(dy, contentHeight - getHeight() - scrollOffset));
        scrollOffset += scrolled;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }
}
