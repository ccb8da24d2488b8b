/*
 * Reads the system status bar height and switches a window between drawing its content under a
 * transparent status bar and leaving the bar its own space. setTranslucent does the work by
 * changing window flags, the bar color and the decor view's system UI visibility bits. The other
 * switch methods only pass their argument on, either to setTranslucent or, for the light mode with
 * dark icons, to StatusBarHelper. Visibility bits are read, changed and written back, so bits that
 * other code has set stay as they were.
 */
package com.evvator.android.radwidget.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 透明状态栏
 */
public class StatusBarUtil {

    /**
     * Looks the framework dimension up by name at runtime. getIdentifier returns 0 when no such
     * resource exists, and the height then falls back to 0 instead of throwing.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Lets the content draw under a transparent status bar, or gives the bar back its own space.
     */
    public static void setTranslucent(Activity activity, boolean translucent) {
        // Below API 21 the call does nothing, because setStatusBarColor and the system bar
        // background flag exist only from that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Starts from the current bits so a light status bar flag set earlier survives; only the
        // two layout bits below are changed.
        int flags = decorView.getSystemUiVisibility();
        if (translucent) {
            // Clearing the translucent flag drops the system's dim scrim, and the background flag
            // lets the window paint the bar with the transparent color set next.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Turning translucency off removes only the layout bits, so the content moves back
            // below the bar; the window flags and bar color set in the other branch are left
            // unchanged.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decorView.setSystemUiVisibility(flags);
    }

    // The same two switches under the names the app's screens call them by: translucent, or light
    // (dark icons).

    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        setTranslucent(activity, translucent);
    }

    public static void setStatusBarTransparent(Activity activity, boolean translucent) {
        setTranslucent(activity, translucent);
    }

    public static void apply(Activity activity, boolean translucent) {
        setTranslucent(activity, translucent);
    }

    public static void setStatusBarMode(Activity activity, boolean translucent) {
        setTranslucent(activity, translucent);
    }

    /**
     * Forwards to StatusBarHelper, which ignores the call below API 23.
     */
    public static void setLightMode(Activity activity, boolean light) {
        com.evvator.android.radwidget.statusbar.StatusBarHelper.setLightMode(activity, light);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        com.evvator.android.radwidget.statusbar.StatusBarHelper.setLightMode(activity, light);
    }

    public static boolean supportsLightStatusBar() {
        return com.evvator.android.radwidget.statusbar.StatusBarHelper.isSupportLightMode();
    }
}
