/*
 * getItemOffsets reserves space after each item, plus before the first or after the last when
 * those are switched on. onDraw works out the same offsets again for each visible child and draws
 * the drawable into them. The size starts as the drawable's intrinsic height for vertical lists or
 * width for horizontal ones. Each size setter stores the same single value.
 */
package com.evvator.android.radwidget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers between the items of a linear list, drawn with a colour or drawable resource.
 * {@code orientation} is the list's: {@link RecyclerView#VERTICAL} (1) puts dividers below the
 * items, {@link RecyclerView#HORIZONTAL} (0) to their right. The first and last dividers (before the
 * first and after the last item) are off unless switched on.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;
    /**
     * Thickness in px along the list's axis; a negative intrinsic size becomes 0.
     */
    private int dividerSize;
    private boolean showFirstDivider;
    private boolean showLastDivider;

    public DividerItemDecoration(Context context, int orientation, int dividerRes) {
        this.orientation = orientation;
        // A colour resource gives a drawable with no intrinsic size, so dividerSize stays 0 until
        // a setter changes it.
        this.divider = ContextCompat.getDrawable(context, dividerRes);
        this.dividerSize = divider != null ? Math.max(0, orientation == RecyclerView.VERTICAL
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth()) : 0;
    }

    public void setDividerSize(int size) {
        this.dividerSize = size;
    }

    public void setSize(int size) {
        setDividerSize(size);
    }

    public void setDividerWidth(int width) {
        setDividerSize(width);
    }

    public void setDividerHeight(int height) {
        setDividerSize(height);
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // The last item is judged against State's item count.
        boolean last = position == state.getItemCount() - 1;
        int before = position == 0 && showFirstDivider ? dividerSize : 0;
        // Every item except the last gets a trailing divider. With 3 items, size 2 and both flags
        // off, the offsets after are 2, 2 and 0.
        int after = !last || showLastDivider ? dividerSize : 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing is drawn without a drawable or with size 0.
        if (divider == null || dividerSize == 0) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (orientation == RecyclerView.VERTICAL) {
                // The top band is empty unless this is position 0 with the first divider shown;
                // drawDivider skips empty areas.
                drawDivider(c, child.getLeft(), child.getTop() - offsets.top, child.getRight(), child.getTop());
                drawDivider(c, child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom);
            } else {
                drawDivider(c, child.getLeft() - offsets.left, child.getTop(), child.getLeft(), child.getBottom());
                drawDivider(c, child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom());
            }
        }
    }

    private void drawDivider(Canvas c, int left, int top, int right, int bottom) {
        // Skips zero or negative areas, such as the top band of every item except the first.
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
