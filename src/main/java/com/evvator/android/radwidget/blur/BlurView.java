/*
 * A FrameLayout that paints a blurred image of the root view's content behind it, then an optional
 * background drawable, the overlay colour and its children. Each draw renders the whole root into
 * a small bitmap, scaled down by SCALE and shifted so this view's area lands at the origin. It
 * then blurs the bitmap with the BlurAlgorithm and draws it scaled back up. Because the root's
 * draw reaches this view again, the drawingRoot flag turns that nested draw and the pre-draw
 * listener into no-ops. Nothing is blurred until setupWith has given a root and a BlurAlgorithm is
 * set.
 */
package com.evvator.android.radwidget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.library.widget.internal.blur.BlurAlgorithm;

/**
 * Draws a blurred copy of what the root view shows behind it, then the overlay color on top.
 */
public class BlurView extends FrameLayout {

    /**
     * Downscale factor: a 400 by 200 px view blurs a 50 by 25 bitmap, and the radius is divided by
     * the same 8.
     */
    private static final float SCALE = 8f;

    public int overlayColor;
    public boolean backgroundOpaque;

    public ViewGroup rootView;
    public Drawable backgroundDrawable;
    public BlurAlgorithm blurAlgorithm;
    public boolean blurEnabled = true;
    public float blurRadius;

    private Bitmap bitmap;
    /**
     * True only while the root is being drawn into the bitmap.
     */
    private boolean drawingRoot;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2];
    private final int[] location = new int[2];

    /**
     * With auto update on, every pre-draw of the tree redraws this view so the blur follows what
     * changes beneath it. Returning true lets the frame go ahead.
     */
    private final ViewTreeObserver.OnPreDrawListener autoUpdate = () -> {
        if (!drawingRoot) {
            invalidate();
        }
        return true;
    };

    public BlurView(Context context) {
        super(context);
        // FrameLayout skips its own drawing by default, and all the blur work is done in draw.
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Setup setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        return new Setup();
    }

    /**
     * Chained settings after setupWith.
     */
    public class Setup {

        public Setup setBackgroundDrawable(Drawable drawable) {
            backgroundDrawable = drawable;
            return this;
        }

        public Setup setBlurAlgorithm(BlurAlgorithm algorithm) {
            blurAlgorithm = algorithm;
            return this;
        }

        public Setup setBlurEnabled(boolean enabled) {
            BlurView.this.setBlurEnabled(enabled);
            return this;
        }

        public Setup setBlurRadius(float radius) {
            blurRadius = radius;
            return this;
        }

        public Setup setBlurAutoUpdate(boolean enabled) {
            // Removing first keeps the listener from being added twice.
            getViewTreeObserver().removeOnPreDrawListener(autoUpdate);
            if (enabled) {
                getViewTreeObserver().addOnPreDrawListener(autoUpdate);
            }
            return this;
        }
    }

    public void setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
        invalidate();
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        invalidate();
    }

    public void setBackgroundOpaque(boolean opaque) {
        this.backgroundOpaque = opaque;
        // An opaque background needs no blur, so blurring is switched off along with it.
        setBlurEnabled(!opaque);
    }

    @Override
    public void draw(Canvas canvas) {
        // The root draws this view too; that nested call draws nothing.
        if (drawingRoot) {
            return;
        }
        if (blurEnabled && !backgroundOpaque && rootView != null && blurAlgorithm != null
                && getWidth() > 0 && getHeight() > 0) {
            drawBlurredRoot(canvas);
        }
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }
        canvas.drawColor(overlayColor);
        super.draw(canvas);
    }

    private void drawBlurredRoot(Canvas canvas) {
        // Rounding up keeps the bitmap covering the view: a width of 401 / 8 = 50.125 becomes 51,
        // and the minimum is 1.
        int w = Math.max(1, (int) Math.ceil(getWidth() / SCALE));
        int h = Math.max(1, (int) Math.ceil(getHeight() / SCALE));
        // The bitmap is reused as long as the scaled size stays the same.
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Clearing keeps areas the root does not paint transparent instead of holding the last
        // frame.
        bitmap.eraseColor(0);
        rootView.getLocationOnScreen(rootLocation);
        getLocationOnScreen(location);
        Canvas blurCanvas = new Canvas(bitmap);
        blurCanvas.scale(1f / SCALE, 1f / SCALE);
        // Shifts the root by its offset from this view, so the part under this view lands at the
        // bitmap's origin. For a view 100 px below the root's top, the shift is -100.
        blurCanvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        drawingRoot = true;
        try {
            rootView.draw(blurCanvas);
        } finally {
            drawingRoot = false;
        }
        // The radius is applied to the scaled-down bitmap, so it is divided by SCALE too.
        blurAlgorithm.blur(bitmap, blurRadius / SCALE);
        canvas.save();
        canvas.scale(SCALE, SCALE);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the tree would keep a listener that invalidates a detached view.
        getViewTreeObserver().removeOnPreDrawListener(autoUpdate);
        super.onDetachedFromWindow();
    }
}
