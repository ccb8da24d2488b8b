package com.evvator.android.radwidget.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.evvator.android.radwidget.util.StatusBarUtil;

/**
 * 状态栏高度与亮色模式
 */
public class StatusBarHelper {

    /**
     * Height the content has to leave for the status bar; filled by getCompatStatusBarHeight.
     */
    public static int compatStatusBarHeight;

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    /**
     * The status bar only overlaps the content where it can be made translucent (API 19+); below
     * that the height is 0.
     */
    public static int getCompatStatusBarHeight(Context context) {
        compatStatusBarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(context) : 0;
        return compatStatusBarHeight;
    }

    /**
     * Dark status bar icons exist from API 23.
     */
    public static boolean isSupportLightMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 亮色状态栏（深色图标）
     */
    public static void setLightMode(Activity activity, boolean light) {
        if (!isSupportLightMode()) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    // The same two switches under the names the app's screens call them by: light (dark icons) or
    // translucent.

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void setStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void apply(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void setStatusBarTransparent(Activity activity, boolean translucent) {
        com.evvator.android.radwidget.util.StatusBarUtil.setTranslucent(activity, translucent);
    }

    public static void setTranslucent(Activity activity, boolean translucent) {
        com.evvator.android.radwidget.util.StatusBarUtil.setTranslucent(activity, translucent);
    }

    public static void setTranslucentStatusBar(Activity activity, boolean translucent) {
        com.evvator.android.radwidget.util.StatusBarUtil.setTranslucent(activity, translucent);
    }

    public static void setTransparent(Activity activity, boolean translucent) {
        com.evvator.android.radwidget.util.StatusBarUtil.setTranslucent(activity, translucent);
    }

    public static void translucent(Activity activity, boolean translucent) {
        com.evvator.android.radwidget.util.StatusBarUtil.setTranslucent(activity, translucent);
    }
}
