/*
 * Ignores the parent's height constraint and always measures height with AT_MOST Integer.MAX_VALUE
 * >> 2. The list can then grow to its full content height.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxRecycleView extends RecyclerView {
    public MaxRecycleView(@NonNull Context context) {
        super(context);
    }

    public MaxRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The shift gives 536870911, which fits the 30 bits MeasureSpec keeps for size, so the
        // mode bits are not overwritten.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
