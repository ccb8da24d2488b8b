/*
 * Package-private bridge through which card-view implementations read the host view's settings and
 * push background, shadow padding and minimum size back to it.
 */
package com.rentedex.app.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/*package*/interface CardViewDelegate {
    Drawable getCardBackground();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setCardBackground(Drawable drawable);

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setMinWidthHeightInternal(int width, int height);

    View getCardView();
}
