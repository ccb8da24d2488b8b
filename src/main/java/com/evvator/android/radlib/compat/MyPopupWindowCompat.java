/*
 * Static helpers that place a PopupWindow relative to an anchor view and dim what lies behind it.
 * showAsDropDown, on API 24 and up with MATCH_PARENT height, sizes and places the popup from the
 * anchor's screen coordinates instead of the framework drop-down. showAsTopCenter centres the
 * popup above the anchor. dim sets FLAG_DIM_BEHIND on the popup's window, so it needs the popup
 * already showing.
 */
package com.evvator.android.radlib.compat;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MyPopupWindowCompat {

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
        // Height becomes the space from the anchor's bottom plus yOff to the bottom of the
        // display: with display 1920, anchor top 200, height 100 and yOff 10, that is 1610, shown
        // at screen y 310.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            // 高度为MATCH_PARENT时，手动计算锚点下方剩余高度并按屏幕坐标显示
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int dispY = anchor.getResources().getDisplayMetrics().heightPixels;
            int y = loc[1] + anchor.getHeight();
            popupWindow.setHeight(dispY - y - yOff);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    loc[0] + xOff, loc[1] + anchor.getHeight() + yOff);
        } else {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

    public static void showAsTopCenter(PopupWindow popupWindow, View anchor) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);

        // Measuring unspecified gives the content's natural size before it has been laid out; with
        // anchor x 100, width 200 and popup width 120, x is 140, and y puts the popup's bottom on
        // the anchor's top.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int width = popupWindow.getContentView().getMeasuredWidth();
        int height = popupWindow.getContentView().getMeasuredHeight();

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                loc[0] - width / 2 + anchor.getWidth() / 2,
                loc[1] - height);
    }

    public static void dim(PopupWindow popupWindow) {
        dim(popupWindow, 0.6f);
    }

    public static void dim(PopupWindow popupWindow, float amount) {
        WindowManager windowManager = (WindowManager)popupWindow
                .getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;

        // The root of the content hierarchy is the view added to the WindowManager, so its params
        // carry the window flags.
        View container = popupWindow.getContentView().getRootView();
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = amount;
        windowManager.updateViewLayout(container, p);
    }

}
