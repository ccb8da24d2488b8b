/*
 * Spaces the cells of a grid RecyclerView with column columns (column must not be zero), and adds
 * a top gap to every row but the first.
 */
package com.tencent.qcloud.ugckit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final int column;

    public SpaceItemDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int max_space = ((column + 1) * space) / column;

        // Each cell's left plus right equals max_space. With space 10 and 3 columns, max_space is
        // 13 and the columns get 10/3, 7/6 and 4/9, so each inner gap is 10.
        int left_space = (position % column + 1) * space - (position % column) * max_space;
        int right_space = max_space * (position % column + 1) - (position % column + 1) * space;
        outRect.left = left_space;
        outRect.right = right_space;
        if (position >= column) {
            outRect.top = space;
        }
    }
}
