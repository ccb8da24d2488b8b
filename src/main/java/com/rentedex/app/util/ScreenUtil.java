/*
 * Reads display density and size in pixels from the default display of the context's window
 * manager, with fallbacks when that service is missing.
 */
package com.rentedex.app.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static float getScreenDensity(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager this returns the density from the context's resources instead.
        if (wm == null) {
            return context.getResources().getDisplayMetrics().density;
        }
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.density;
    }

    /**
     * Stays at (0, 0) when no window manager is available, so the width and height getters then
     * return 0.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point(0, 0);
        if (wm != null) {
            wm.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }
}
