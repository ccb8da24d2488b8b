/*
 * Installs a rounded-rectangle helper that draws directly with the canvas's own rounded rectangle
 * call.
 */
package com.rentedex.app.view;

public class CardViewApi17Impl extends CardViewBaseImpl {

    @Override
    public void initStatic() {
        RoundRectDrawableWithShadow.sRoundRectHelper = (canvas, bounds, cornerRadius, paint)
                -> canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }
}
