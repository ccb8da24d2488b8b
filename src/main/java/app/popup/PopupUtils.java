/*
 * Places PopupWindows with showAtLocation relative to an anchor's screen position, either below
 * the anchor or above and centered on it, and dims what lies behind a shown popup. On Android N
 * and later, a popup whose height is MATCH_PARENT is first given the screen height left below the
 * anchor.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupUtils {

    public static void showPopupAt(PopupWindow window, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && window.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] xy = new int[2];
            anchor.getLocationOnScreen(xy);

            Resources resources = anchor.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Example: a 1920 px screen, an anchor whose top is at 400 and whose height is 100,
            // and a yOff of 20 leave 1400 px, and the popup's top goes at 520.
            int availableHeight = displayMetrics.heightPixels - xy[1] - anchor.getHeight() - yOff;
            window.setHeight(availableHeight);

            window.showAtLocation(anchor, Gravity.NO_GRAVITY, xy[0] + xOff, xy[1] + anchor.getHeight() + yOff);
        } else {
            // Placed where a drop-down goes, without calling showAsDropDown, which a window such
            // as DropDownPopupWindow routes back here.
            int[] xy = new int[2];
            anchor.getLocationOnScreen(xy);
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, xy[0] + xOff, xy[1] + anchor.getHeight() + yOff);
        }
    }


    public static void showAboveAnchor(PopupWindow window, View anchor) {

        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);

        // Both measure specs are 0, meaning unspecified, so the content reports its own wanted
        // size before the popup is shown.
        window.getContentView().measure(0, 0);
        int measuredWidth = window.getContentView().getMeasuredWidth();
        int measuredHeight = window.getContentView().getMeasuredHeight();

        // x centers the content over the anchor and y puts its bottom on the anchor's top: an
        // anchor at x 100 that is 200 wide, with 120-wide content, gives x 140.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY,
                xy[0] - measuredWidth / 2 + anchor.getWidth() / 2,
                xy[1] - measuredHeight);

    }


    public static void dimBackground(PopupWindow window) {
        dimBackground(window, 0.6f);
    }


    public static void dimBackground(PopupWindow window, float dimAmount) {
        // Call only after the popup is shown, because the root view's layout params are cast to
        // WindowManager.LayoutParams, which holds once the popup is attached to its window.
        Context context = window.getContentView().getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {

            View contentView = window.getContentView();
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) contentView.getRootView().getLayoutParams();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = dimAmount;
            windowManager.updateViewLayout(contentView.getRootView(), layoutParams);
        }

    }
}
