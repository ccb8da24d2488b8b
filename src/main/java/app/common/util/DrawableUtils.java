/*
 * Tints a drawable through DrawableCompat. The tint is set on the returned wrapper, which is the
 * object callers must display.
 */
package app.common.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 这里实现Drawable的上色
 */

public class DrawableUtils {

    /**
     * 给drawable着色
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable tintDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(tintDrawable, color);
        return tintDrawable;
    }
}
