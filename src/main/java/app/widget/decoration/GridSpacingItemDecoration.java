/*
 * Sets per-item offsets so a grid gets even gaps, and fills those gaps with the paint colour when
 * it is not fully transparent. getItemOffsets splits each horizontal gap between the two
 * neighbouring cells by column, so every cell keeps the same width, and adds top or bottom offsets
 * by row. onDraw calls getItemOffsets again for each visible child and paints the four bands
 * around it. The colour constructors leave both spacings at 0 until the setters change them.
 */
package app.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid with {@code spanCount} columns: {@code horizontalSpacing} between
 * columns, {@code verticalSpacing} between rows, painted in the given colour. With
 * {@code includeEdge} the outer edges get the same gaps.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final boolean includeEdge;
    /**
     * A paint with alpha 0 makes onDraw skip all drawing.
     */
    private final Paint paint = new Paint();
    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingItemDecoration(Context context, int spanCount, @ColorRes int color) {
        this.spanCount = spanCount;
        // The colour constructors never add outer gaps.
        this.includeEdge = false;
        paint.setColor(ContextCompat.getColor(context, color));
    }

    public GridSpacingItemDecoration(Context context, int spanCount) {
        this(context, spanCount, android.R.color.transparent);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        this.horizontalSpacing = spacing;
        this.verticalSpacing = spacing;
        // Colour 0 has alpha 0, so an instance made this way never paints its gaps.
        paint.setColor(0);
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative adapter position gets no offsets, leaving outRect unchanged.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 30, 20, 10 and
            // right 10, 20, 30. Each inner gap is 10 + 20 = 30, and each cell gives up 40 px of
            // width.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top gap, and every row gets a bottom gap, so rows end up
            // one spacing apart.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Example with spanCount 3 and spacing 30: left 0, 10, 20 and right 20, 10, 0. The
            // outer edges stay flush and each inner gap adds up to 30.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Every row after the first carries the row gap on its top.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint.getAlpha() == 0) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Offsets are worked out again here rather than read from the layout, so they match
            // the current spacing values.
            getItemOffsets(offsets, child, parent, state);
            int left = child.getLeft() - offsets.left;
            int top = child.getTop() - offsets.top;
            int right = child.getRight() + offsets.right;
            int bottom = child.getBottom() + offsets.bottom;
            // The left and right bands span the full height, including the top and bottom offsets.
            // The top and bottom bands span only the child's width, so corners are not painted
            // twice.
            c.drawRect(left, top, child.getLeft(), bottom, paint);
            c.drawRect(child.getRight(), top, right, bottom, paint);
            c.drawRect(child.getLeft(), top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bottom, paint);
        }
    }
}
