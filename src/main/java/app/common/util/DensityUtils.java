/*
 * Converts between px, dp and sp. It uses the density and scaled density read from the application
 * context once, when the lazily created shared instance is built.
 */
package app.common.util;

import android.content.Context;

/**
 * 屏幕密度工具类
 */
public class DensityUtils {

    public static DensityUtils instance;
    public final float density;
    public final float scaledDensity;

    public DensityUtils(Context context) {
        this.density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The first context passed creates the instance. Later calls return it unchanged, so the
     * metrics are the ones read at that first call.
     */
    public static DensityUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DensityUtils(context);
        }
        return instance;
    }

    /**
     * Rounds half away from zero but never turns a nonzero input into 0. For example, 0.3 gives 1,
     * -0.2 gives -1, 2.5 gives 3, and only 0 gives 0.
     */
    private int roundToInt(float f) {
        int value = (int) (f >= 0 ? (f + 0.5f) : (f - 0.5f));
        if (value == 0) {
            if (f == 0) {
                return 0;
            } else if (f > 0) {
                return 1;
            } else {
                return -1;
            }
        } else {
            return value;
        }
    }

    public int px2dp(float pxValue) {
        return roundToInt(pxValue / density);
    }

    public int px2sp(float pxValue) {
        return roundToInt(pxValue / scaledDensity);
    }

    public int sp2px (float spValue) {
        return roundToInt(spValue * scaledDensity);
    }

    public int dp2px (float dpValue) {
        // Example: 10 dp at density 2.75 is 27.5, which rounds to 28 px.
        return roundToInt(dpValue * density);
    }
}
