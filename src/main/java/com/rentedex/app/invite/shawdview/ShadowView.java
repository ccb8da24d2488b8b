/*
 * A plain View that draws one rectangle filled with shadowColor and casts a blurred gray shadow
 * from it. The constructors that take attributes read a blur radius and a color from the
 * ShadowView styleable, and initPaint copies the color into the Paint once and switches the view
 * to a software layer. Each onDraw call reapplies the shadow layer and shrinks the rectangle so
 * the offset shadow still fits inside the bounds.
 */
package com.rentedex.app.invite.shawdview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.rentedex.app.R;

/**
 * Fills its bounds, less room on the right and bottom for the shadow, with shadowColor over a gray
 * shadow offset 15 px right and down.
 */
public class ShadowView extends View {

    public int shadowColor;
    public float shadowRadius;
    public Paint paint;

    /**
     * No attributes are read here, so shadowColor is 0 (fully transparent) and shadowRadius is 0.
     */
    public ShadowView(Context context) {
        super(context);

        initPaint();
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        // The first styleable attribute is the blur radius in pixels, defaulting to 10; the second
        // is the fill color, defaulting to black.
        shadowRadius = typedArray.getDimensionPixelSize(0, 10);
        shadowColor = typedArray.getColor(1, Color.BLACK);

        typedArray.recycle();

        initPaint();
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        shadowRadius = typedArray.getDimensionPixelSize(0, 10);
        shadowColor = typedArray.getColor(1, Color.BLACK);

        typedArray.recycle();

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // The color is copied only at this point, so assigning shadowColor afterwards does not
        // change what is drawn.
        paint.setColor(shadowColor);

        /*设置软件渲染，硬件渲染不支持阴影效果
         * LAYER_TYPE_NONE 此视图应该通过以下方式呈现由系统自由决定
         * LAYER_TYPE_SOFTWARE 此视图应该始终被渲染,软件层（以位图形式）。使用软件层实现诸如“淡出”、混合模式、位图绘制效果（例如颜色滤镜）和阴影。大多数软件层都包含继承域，不能允许子元素硬件加速。
         * LAYER_TYPE_HARDWARE  在使用硬件加速进行渲染的视图时只能使用此选项，它告诉系统在层（纹理）中绘制视图，否则它将什么都不做。定义与软件渲染类似的缺点：层的绘制以及层的更新发生在当前的显示列表中，分配到层渲染，失效和性能更改可能导致视图无效。
        */
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制阴影
        paint.setShadowLayer(shadowRadius, 15, 15, Color.GRAY);
        // Insets the right and bottom by the 15 px offset plus the radius so the shadow stays
        // inside the view. Example: a 200 x 100 view with radius 10 draws a rect from 0,0 to
        // 175,75. The corner radii are 0, so the result is a square-cornered rectangle.
        canvas.drawRoundRect(new RectF(0, 0, getWidth() - 15 - shadowRadius, getHeight() - 15 - shadowRadius), 0, 0, paint);

    }

}
