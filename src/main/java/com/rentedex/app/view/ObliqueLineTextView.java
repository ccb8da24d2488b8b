/*
 * Text view that draws a thin slanted line in a fixed colour across its text, running from upper
 * left to lower right on top of the normal text drawing.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.rentedex.app.R;

public class ObliqueLineTextView extends AppCompatTextView {

    public final int lineColor = 0xff707070;
    public final int lineWidth = 1;
    public int halfHeight;
    public Paint linePaint;

    public ObliqueLineTextView(Context context) {
        this(context, null);
    }

    public ObliqueLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObliqueLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(lineColor); // 颜色
        linePaint.setStrokeWidth(lineWidth); // 宽度
        linePaint.setAntiAlias(true); // 防锯齿
        linePaint.setDither(true); // 防抖动
        // Vertical offset from the middle in pixels, read once at construction.
        halfHeight = getContext().getResources().getDimensionPixelSize(R.dimen.oblique_half_height); // 中线的上下偏移量
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        // Runs after super.onDraw so the line lies over the text; it goes from the left edge at
        // height/2 - halfHeight to the right edge at height/2 + halfHeight, clamped to the view,
        // e.g. height 40 with halfHeight 8 gives (0,12) to (width,28), while height 10 gives (0,0)
        // to (width,10).
        canvas.drawLine(0, Math.max(0, height / 2 - halfHeight), getWidth(), Math.min(height, height / 2 + halfHeight), linePaint);
    }
}
