/*
 * Clips the image drawn by the parent class to a rounded rectangle, and any of the four corners
 * can be left square instead. onLayout stores the view bounds and its four quadrant rectangles.
 * draw paints an opaque white mask into an offscreen layer: a rounded rectangle, plus a filled
 * quadrant for each square corner. It then renders the parent's content into a second layer that
 * is composited onto the mask with SRC_IN. The corner flags and radius come from XML attributes
 * and can be changed later through setters that invalidate.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.rentedex.app.R;

/**
 * 需要切圆角的矩形, 注意:该矩形是center obtion模式
 */
public class RoundConerView extends CenterGropImageView {
    public float radius;
    public final RectF bounds = new RectF();
    public final RectF topRightRect = new RectF();
    public final RectF bottomRightRect = new RectF();
    public final RectF topLeftRect = new RectF();
    public final RectF bottomLeftRect = new RectF();
    public final Paint maskPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public boolean roundTopLeft;
    public boolean roundBottomLeft;
    public boolean roundTopRight;
    public boolean roundBottomRight;

    public RoundConerView(Context context) {
        this(context, null);
    }

    public RoundConerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the styleable. Each corner defaults to rounded.
        // getDimension returns pixels, so the fallback of 10 is used as 10 px, not 10 dp.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, 0, 0);
        roundBottomLeft = typedArray.getBoolean(2, true);
        roundTopLeft = typedArray.getBoolean(3, true);
        roundBottomRight = typedArray.getBoolean(4, true);
        roundTopRight = typedArray.getBoolean(5, true);
        radius = typedArray.getDimension(0, 10);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination already has alpha, so the content
        // survives only over the painted mask.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        // The first layer receives the mask. Before the first layout, bounds is empty and nothing
        // is drawn.
        canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        // Filling a quadrant covers that corner's curve, so the corner comes out square.
        if (!roundTopLeft) {
            canvas.drawRect(topLeftRect, fillPaint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(bottomLeftRect, fillPaint);
        }
        if (!roundTopRight) {
            canvas.drawRect(topRightRect, fillPaint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(bottomRightRect, fillPaint);
        }
        // Content drawn into this second layer is merged into the mask layer through maskPaint's
        // SRC_IN when the layer is restored.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // Restores run in reverse order: first the content merges through the mask, then the
        // masked result merges onto the real canvas.
        canvas.restore();
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        bounds.set(0, 0, width, height);
        // Each rectangle is one quarter of the view; for example, width 200 and height 100 give a
        // top-right rectangle of (100, 0, 200, 50).
        topRightRect.set((float) (width * 1.0 / 2), 0, width, (float) (height * 1.0 / 2));
        bottomRightRect.set((float) (width * 1.0 / 2), (float) (height * 1.0 / 2), width, height);
        topLeftRect.set(0, 0, (float) (width * 1.0 / 2), (float) (height * 1.0 / 2));
        bottomLeftRect.set(0, (float) (height * 1.0 / 2), (float) (width * 1.0 / 2), height);
    }

    /**
     * Unlike the XML attribute, this value is taken as dp; for example, 8 at density 2 becomes a
     * radius of 16 px.
     */
    public void setRectRadius(float radius) {//传入的是dp值
        this.radius = dpToPx(radius);
        invalidate();
    }

    public void setRoundCorners(boolean roundTopLeft, boolean roundBottomLeft,
                                boolean roundTopRight, boolean roundBottomRight) {
        this.roundTopLeft = roundTopLeft;
        this.roundBottomLeft = roundBottomLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomRight = roundBottomRight;
        invalidate();
    }

    private float dpToPx(float dp) {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }
}
