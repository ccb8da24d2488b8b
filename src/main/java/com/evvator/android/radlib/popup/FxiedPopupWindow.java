/*
 * A PopupWindow subclass that routes both showAsDropDown overloads and both dim calls through
 * MyPopupWindowCompat, passing itself; the one-argument drop-down passes zero x and y offsets.
 */
package com.evvator.android.radlib.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.evvator.android.radlib.compat.MyPopupWindowCompat;

public class FxiedPopupWindow extends PopupWindow {

    @Override
    public void showAsDropDown(View anchor) {
        MyPopupWindowCompat.showAsDropDown(this, anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        MyPopupWindowCompat.showAsDropDown(this, anchor, xoff, yoff);
    }

    public void dim() {
        MyPopupWindowCompat.dim(this);
    }

    public void dim(int alpha) {
        MyPopupWindowCompat.dim(this, alpha);
    }
}
