/*
 * Draws a full-width strip as tall as the system status bar and fills it with the light colour
 * when StatusBarUtil reports light status bar support, or the dark colour otherwise. The height is
 * worked out once during construction from the system dimension, with a layout default as
 * fallback, and onMeasure fixes the view to that height.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ColorInt;

import com.rentedex.app.R;

import com.evvator.android.radwidget.util.StatusBarUtil;

public class MyStatusBarView extends View {

    public int statusBarHeight;

    public int defaultStatusBarHeight;

    @ColorInt
    public int lightColor;

    @ColorInt
    public int darkColor;

    public MyStatusBarView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public MyStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public MyStatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.MyStatusBarView, defStyle, 0);

        // 初始化默认状态栏高度
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Default is 25 dp with rounding, e.g. 50 px at density 2.0, used only when the system
            // value cannot be read.
            defaultStatusBarHeight = (int) a.getDimension(
                    2,
                    (int) (25 * dm.density + 0.5f));

            // 计算出状态栏高度
            statusBarHeight = calculateStatusBarHeight(getContext(), defaultStatusBarHeight);
        } else {
            // Below KitKat the height is zero, so the view measures with no height.
            statusBarHeight = 0;
        }

        // 初始化颜色
        lightColor = a.getColor(0, 0);
        darkColor = a.getColor(1, 0x66000000);

        a.recycle();
    }

    public int getDefaultStatusBarHeight() {
        return defaultStatusBarHeight;
    }

    public void setDefaultStatusBarHeight(int defaultStatusBarHeight) {
        this.defaultStatusBarHeight = defaultStatusBarHeight;
    }

    public int calculateStatusBarHeight(Context context, int defaultHeight) {
        // Computes only while statusBarHeight is 0; a non-zero value, from construction or
        // setStatusBarHeight, is returned as is.
        if (statusBarHeight == 0) {
            int result = 0;
            try {
                // If the dimension is missing, getIdentifier yields 0 and the size lookup throws;
                // the catch keeps result at 0, so the default is used.
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 如果取值失败，则使用默认值
            statusBarHeight = result == 0 ? defaultHeight : result;
        }
        return statusBarHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int height) {
        // Does not request a new layout; the new height applies at the next measure pass.
        statusBarHeight = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (StatusBarUtil.supportsLightStatusBar()) {
            canvas.drawColor(lightColor);
        } else {
            canvas.drawColor(darkColor);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height always comes from statusBarHeight, whatever the parent offers.
        setMeasuredDimension(widthMeasureSpec, statusBarHeight);
    }
}
