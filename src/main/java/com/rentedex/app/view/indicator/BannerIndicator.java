/*
 * Draws one dot per banner page in a row: the current page's dot in solid white, the others in
 * half-transparent white. setUp changes the count, and with it the size, so it requests a new
 * layout as well as a redraw. setCurrentItem only redraws.
 */
package com.rentedex.app.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Row of dots for a banner: {@link #setUp(int)} sets the page count, {@link #setCurrentItem(int)}
 * highlights the current page.
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int currentItem;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setUp(int count) {
        this.count = count;
        this.currentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int position) {
        if (count > 0) {
            // The position wraps by the count, so position 7 with 3 pages highlights dot 1. With a
            // count of 0 the call is ignored, which also keeps the modulo from dividing by zero.
            currentItem = position % count;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is count diameters plus count − 1 gaps. With density 2 the radius is 6 px and
        // the gap 12 px, so 3 dots measure 36 + 24 = 60 px plus padding. The max keeps a count of
        // 0 from giving a negative gap.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentItem ? Color.WHITE : 0x80FFFFFF);
            float cx = getPaddingLeft() + radius + i * (radius * 2 + gap);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
