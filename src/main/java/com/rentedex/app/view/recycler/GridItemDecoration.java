package com.rentedex.app.view.recycler;

import android.content.Context;

import androidx.annotation.ColorRes;

import app.widget.decoration.GridSpacingItemDecoration;

/**
 * Grid gaps where {@code width} is the gap between columns and {@code height} the gap between rows.
 */
public class GridItemDecoration extends GridSpacingItemDecoration {

    public GridItemDecoration(Context context, int spanCount, @ColorRes int color) {
        super(context, spanCount, color);
    }

    public int getWidth() {
        return getHorizontalSpacing();
    }

    public void setWidth(int width) {
        setHorizontalSpacing(width);
    }

    public int getHeight() {
        return getVerticalSpacing();
    }

    public void setHeight(int height) {
        setVerticalSpacing(height);
    }
}
