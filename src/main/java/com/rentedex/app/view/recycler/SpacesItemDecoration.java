package com.rentedex.app.view.recycler;

import app.widget.decoration.GridSpacingItemDecoration;

/**
 * Equal gaps of {@code spacing} between the cells of a grid with {@code spanCount} columns.
 */
public class SpacesItemDecoration extends GridSpacingItemDecoration {

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
