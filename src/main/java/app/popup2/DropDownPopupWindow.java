/*
 * A PopupWindow whose drop-down display and background dimming are handed to PopupUtils. Both
 * showAsDropDown overloads go to showPopupAt, and the one-argument form uses zero offsets.
 */
package app.popup2;

import android.view.View;
import android.widget.PopupWindow;

import app.popup.PopupUtils;

/**
 * <p>
 * UI效果：下拉模式的窗口
 *
 */
public class DropDownPopupWindow extends PopupWindow {

    @Override
    public void showAsDropDown(View anchor) {
        PopupUtils.showPopupAt(this, anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        PopupUtils.showPopupAt(this, anchor, xoff, yoff);
    }

    /**
     * 设置背景灰度
     */
    public void setBackgroundAlpha(int alpha) {
        PopupUtils.dimBackground(this, alpha);
    }

    public void dismissPopup() {
        dismiss();
    }
}
