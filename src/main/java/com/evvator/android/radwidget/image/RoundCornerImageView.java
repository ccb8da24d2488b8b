/*
 * Draws the image view's normal content clipped to a rounded rectangle, and any of the four
 * corners can be left square. draw paints an opaque mask into an offscreen layer, then draws the
 * content in a second layer composited with SRC_IN, so only pixels under the mask survive.
 * onLayout sizes the mask rectangles, and before layout the bounds are empty. The radius and
 * corner flags come from XML attributes or from setRectRadius and setCornerFlags.
 */
package com.evvator.android.radwidget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import com.etoonet.android.radwidget.R;

public class RoundCornerImageView extends AppCompatImageView {

    /**
     * The quarter rectangles of the view. One is painted over a rounded corner to make that corner
     * square.
     */
    public final RectF topRightRect = new RectF();
    public final RectF bottomRightRect = new RectF();
    public final RectF topLeftRect = new RectF();
    public final RectF bottomLeftRect = new RectF();
    public final RectF bounds = new RectF();

    public boolean leftTopRounded;
    public boolean rightTopRounded;
    public boolean leftBottomRounded;
    public boolean rightBottomRounded;

    /**
     * Radius in pixels. The attribute is read with getDimension, which already gives pixels, and
     * its default is 10 pixels.
     */
    public float cornerRadius;
    /**
     * SRC_IN keeps content only where the mask layer underneath has alpha.
     */
    public final Paint clipPaint = new Paint();
    public final Paint maskPaint = new Paint();


    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, 0, 0);
        // Every corner is rounded unless the attribute says otherwise.
        leftBottomRounded = typedArray.getBoolean(R.styleable.RoundCornerImageView_rciv_leftBottom_angle, true);
        leftTopRounded = typedArray.getBoolean(R.styleable.RoundCornerImageView_rciv_leftTop_angle, true);
        rightBottomRounded = typedArray.getBoolean(R.styleable.RoundCornerImageView_rciv_rightBottom_angle, true);
        rightTopRounded = typedArray.getBoolean(R.styleable.RoundCornerImageView_rciv_rightTop_angle, true);
        cornerRadius = typedArray.getDimension(R.styleable.RoundCornerImageView_rciv_corner_radius, 10.0f);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        clipPaint.setAntiAlias(true);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {

        // The first layer receives only the white mask.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);

        // 绘制圆角矩形
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);

        // 如果四个角中某个角没有圆角，该角绘制一个空白矩形覆盖在该圆角上
        if (!leftTopRounded) {
            canvas.drawRect(topLeftRect, maskPaint);
        }
        if (!leftBottomRounded) {
            canvas.drawRect(bottomLeftRect, maskPaint);
        }
        if (!rightTopRounded) {
            canvas.drawRect(topRightRect, maskPaint);
        }
        if (!rightBottomRounded) {
            canvas.drawRect(bottomRightRect, maskPaint);
        }

        // The content layer must come after the mask. The first restore composites the content
        // onto the mask with SRC_IN, and the second draws the result onto the canvas.
        canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);
        // 执行一般的 draw()
        super.draw(canvas);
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

        // Until the first layout, bounds is empty, so draw produces nothing visible.
        bounds.set(0, 0, width, height);

        // For a 200 by 100 view, topLeftRect is (0, 0, 100, 50). Filling it squares that corner
        // for any radius up to 50.
        topLeftRect.set(0, 0, (float) (width * 1.0 / 2), (float) (height * 1.0 / 2));
        bottomLeftRect.set(0, (float) (height * 1.0 / 2), (float) (width * 1.0 / 2), height);
        topRightRect.set((float) (width * 1.0 / 2), 0, width, (float) (height * 1.0 / 2));
        bottomRightRect.set((float) (width * 1.0 / 2), (float) (height * 1.0 / 2), width, height);

    }

    private float dpToPx(float dp) {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // For example, at density 2.0, 8 dp becomes 16 px.
        return dp * displayMetrics.density;
    }

    /**
     * The parameter order is left-top, left-bottom, right-top, right-bottom. invalidate redraws
     * with the new mask.
     */
    public void setCornerFlags(boolean leftTopEnable, boolean leftBottomEnable, boolean rightTopEnable,
                               boolean rightBottomEnable){
        leftTopRounded = leftTopEnable;
        leftBottomRounded = leftBottomEnable;
        rightTopRounded = rightTopEnable;
        rightBottomRounded = rightBottomEnable;
        invalidate();
    }

    public void setRectRadius(float rectRadius) {
        // Unlike the XML attribute, this takes dp and converts it to pixels.
        this.cornerRadius = dpToPx(rectRadius);
        invalidate();

    }
}
