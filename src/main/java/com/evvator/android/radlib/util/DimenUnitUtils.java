/*
 * Converts between dp, sp and pixels using the density and scaledDensity read once from the
 * application context's display metrics. A lazily created shared instance holds these values, and
 * every conversion rounds its result through convert.
 */
package com.evvator.android.radlib.util;

import android.content.Context;

public class DimenUnitUtils {

    private float density;
    private float scaledDensity;
    private Context context;
    private static DimenUnitUtils sInstance;

    private DimenUnitUtils(Context context) {
        // The application context is stored instead of the passed one, and both density values are
        // captured only here, so they are never refreshed.
        this.context = context.getApplicationContext();
        this.density = this.context.getApplicationContext().getResources()
                .getDisplayMetrics().density;
        this.scaledDensity = this.context.getApplicationContext().getResources()
                .getDisplayMetrics().scaledDensity;
    }

    public static DimenUnitUtils getInstance(Context context) {
        // The context of the first caller decides the metrics; the context argument of any later
        // call is ignored.
        if (sInstance == null) {
            sInstance = new DimenUnitUtils(context);
        }
        return sInstance;
    }

    // 将dip值转换成像素值px
    public int dip2px(float dpValue) {
        return convert(dpValue * density);
    }

    // 把px转换成dip
    public int px2dip(float pxValue) {
        return convert(pxValue / density);
    }

    // 将sp值转换成像素值px
    public int sp2px(float spValue) {
        return convert(spValue * scaledDensity);
    }

    // 把px转换成sp
    public int px2sp(float pxValue) {
        return convert(pxValue / scaledDensity);
    }

    /**
     * Rounds half away from zero, but a nonzero value that would round to 0 becomes 1 or -1. For
     * example 2.5 gives 3, 0.3 gives 1, -0.3 gives -1 and 0 stays 0.
     */
    private int convert(float value) {
        int result = (int) (value >= 0 ? value + 0.5f : value - 0.5f);
        if (result == 0) {
            if (value == 0) {
                return 0;
            } else if (value > 0) {
                return 1;
            } else {
                return -1;
            }
        } else {
            return result;
        }
    }
}
