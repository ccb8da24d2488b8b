/*
 * Caps a RecyclerView's height at maxHeight, read from the MaxHeightRecyclerView styleable. After
 * a normal measure, it estimates the content height as the first child's height times the child
 * count. When that reaches the cap, it measures again with AT_MOST maxHeight.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rentedex.app.R;

public class MaxHeightRecycleView extends RecyclerView {
    /**
     * The one-argument constructor leaves this at 0. Negative layout constants such as
     * MATCH_PARENT also fail the > 0 check, so no cap applies.
     */
    public int maxHeight;

    public MaxHeightRecycleView(Context context) {
        super(context);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        if (maxHeight > 0) {
            /**
             * 最大高度限制：
             *      根据第一个孩子的测量高度评估child的可展示高度
             *      如果child展示高度>=限制高度 说明会超过限制高度，因此直接测量本容器的高度
             */
            View child = getChildAt(0);
            if (child != null) {
                // 评估所有的孩子可以测量到的高度
                int h = child.getMeasuredHeight() * getChildCount();
                if (h >= maxHeight) {
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    /**
                     * 重新进行测量
                     */
                    super.onMeasure(widthSpec, heightSpec);
                }
            }
        }
    }
}
