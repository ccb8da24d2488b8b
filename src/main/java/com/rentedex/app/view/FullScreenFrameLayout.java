/*
 * Records the system window insets passed to fitSystemWindows, then zeroes them before the
 * framework handles them. On API 19 and above, the default handling therefore sees zero insets.
 * Callers read the recorded values through getInsets.
 */
package com.rentedex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FullScreenFrameLayout extends FrameLayout {
    /**
     * The order is left, top, right, bottom. All values stay zero until the first call, and stay
     * zero below API 19.
     */
    public final int[] insets = new int[4];

    public FullScreenFrameLayout(Context context) {
        super(context);
    }

    public FullScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FullScreenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            this.insets[3] = insets.bottom;
            // The Rect is changed in place, so the superclass receives the zeroed values.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
            insets.bottom = 0;
        }
        return super.fitSystemWindows(insets);
    }

    public final int[] getInsets() {
        // This returns the live array, so a caller's writes change the stored insets.
        return this.insets;
    }
}
