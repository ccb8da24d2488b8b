package com.evvator.android.radwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * This {@link android.widget.FrameLayout} subclass stores the left, top and right insets
 * of the window and consumes them; the bottom inset is passed on unchanged.
 *
 * The stored insets are available via {@link #getInsets()}.
 */
public class WindowInsetsFrameLayout extends FrameLayout {
    /**
     * Index 0 is left, 1 top and 2 right. Index 3 is never written and stays 0.
     */
    public int[] insets = new int [4];

    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Keeps the left, top and right insets.
     * Only API 19 and above do this (otherwise the stored insets stay zero).
     */
    @Override
    public final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The bottom inset is left unchanged.

            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;

            // Zeroing before super means the default handling sees only the bottom inset. No left,
            // top or right padding is applied.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }

        return super.fitSystemWindows(insets);
    }

    /**
     * Returns the live array, which later fitSystemWindows calls overwrite.
     */
    public final int[] getInsets() {
        return insets;
    }
}
