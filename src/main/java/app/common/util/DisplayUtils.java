/*
 * Reads the density and pixel size of the default display through the window service. When that
 * service is unavailable, it falls back to a density of 1 and a size of (0, 0) instead of
 * throwing, so callers should be ready to receive zeros.
 */
package app.common.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
    public static float getDensity(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 1f;
        }
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.density;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point(0, 0);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getSize(point);
        }
        return point;
    }
}
