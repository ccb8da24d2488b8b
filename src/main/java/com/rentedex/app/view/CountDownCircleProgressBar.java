/*
 * Draws a circular progress ring with optional centred text. The constructor reads colours,
 * widths, progress, maximum, text, prefix and suffix from the CountDownCircleProgressBar
 * styleable. Each setter stores its value, updates the matching Paint where there is one, and
 * calls invalidate so that onDraw repaints. onMeasure forces a square and onSizeChanged derives
 * the radius. onDraw draws a full background circle, then a clockwise arc from the top whose sweep
 * is progress / maxValue × 360 degrees.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.rentedex.app.R;

public class CountDownCircleProgressBar extends View {

    /**
     * This is half the smaller side, set in onSizeChanged. It is zero until the first layout.
     */
    public float radius;
    public float strokeWidth;
    public int progressColor;
    public boolean strokeRound;
    public int backgroundColor;
    public float backgroundWidth;
    public Paint backgroundPaint;
    public Paint progressPaint;

    public float progress;
    public float maxValue;

    public int textColor;
    public float textSize = 18;
    public String text;
    public String suffix;
    public String prefix;
    public Paint textPaint;

    /**
     * The rectangle is reused by every onDraw, so drawing allocates no rect.
     */
    public final RectF arcRect =new RectF();

    public float getBackgroundWidth() {
        return backgroundWidth;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public String getPrefix() {
        return prefix;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * For example, progress 30 with a maximum of 120 gives 25. With a maximum of 0, float division
     * gives Infinity or NaN and throws no exception.
     */
    public float getProgressPercentage() {
        return ((progress / getMaxValue()) * 100);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * This changes only the ring's background paint, not the View's own background drawable.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown string. This overload does
     * not update backgroundColor.
     */
    public void setBackgroundColor(String color) {
        backgroundPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /**
     * Only the field changes here. backgroundPaint keeps the stroke width it got in initPaints.
     */
    public void setBackgroundWidth(float width) {
        backgroundWidth = width;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setProgressColor(String color) {
        progressPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /**
     * Both values are stored before a single invalidate, so the ring never draws a mixed state.
     */
    public void setProgressWithMax(float progress, float maxValue) {
        this.progress = progress;
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * onDraw uses strokeWidth as the arc rectangle's inset. progressPaint keeps its stroke width
     * from initPaints.
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * textColor is not updated here, so getTextColor still returns the earlier value.
     */
    public void setTextColor(String color) {
        textPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public CountDownCircleProgressBar(
            Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownCircleProgressBar(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints(context, attrs, defStyle);
    }

    private void initPaints(Context context, AttributeSet attrs,
                            int defStyle){
        // Values are read by raw index, so each index must match the position of the intended
        // attribute in R.styleable.CountDownCircleProgressBar.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CountDownCircleProgressBar, defStyle, 0);

        //进度条前景色
        progressColor = ta.getColor(5, Color.BLACK);
        //背景色
        backgroundColor = ta.getColor(0, Color.GRAY);
        //进度条前景宽度
        strokeWidth = ta.getDimension(9, 10);
        //进度条背景宽度
        backgroundWidth = ta.getDimension(1, 10);
        //刻度是否圆滑
        strokeRound = ta.getBoolean(8, false);
        //默认进度
        progress = ta.getFloat(4, 0);
        //默认最大值
        maxValue = ta.getFloat(2, 100);
        //默认显示text为null
        text = ta.getString(6);
        //显示text的颜色，默认为黑色
        textColor = ta.getColor(7, Color.BLACK);
        //显示text的size
        textSize = ta.getDimension(11, 18);
        //如果text后缀有文字，可设置
        suffix = ta.getString(10);
        //如果text前缀有文字，可设置
        prefix = ta.getString(3);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * 设置填充风格
         * 1、FILL   该模式为实心模式  （自测有带边框的效果）
         * 2、STROKE 线条模式
         * 3、FILL_AND_STROKE 比上面两种功能都多，即可以填充又有边框
         */
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        /**
         * 设置画笔风格
         * 1、cap

             设置画笔笔头风格

             BUTT       无线帽                  笔头没有变化
             ROUND      环形线帽             笔头边缘是圆的
             SQUARE     方形线帽             笔头边缘是方的

             2、stroke
             空心区域大小
         */
        progressPaint.setStyle(Paint.Style.STROKE);
        // The STROKE style set last is the one that applies. With ROUND caps, each end of the arc
        // extends half the stroke width past the sweep.
        progressPaint.setStrokeWidth(strokeWidth);
        if (strokeRound) {
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
        }
        //设置颜色
        String colorStr = String.format("#%06X", 0xFFFFFF & progressColor);
        // The mask drops alpha, so 0x80FF0000 becomes "#FF0000" and is drawn opaque. The same
        // happens for the background and text colours below, but the later int setters keep alpha.
        int color = Color.parseColor(colorStr);
        progressPaint.setColor(color);


        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.SQUARE);
        //设置颜色
        colorStr = String.format("#%06X", 0xFFFFFF & backgroundColor);
        color = Color.parseColor(colorStr);
        backgroundPaint.setColor(color);

        // All attribute reads happen above, so the TypedArray can be recycled here.
        ta.recycle();

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        //设置颜色
        colorStr = String.format("#%06X", 0xFFFFFF & textColor);
        color = Color.parseColor(colorStr);
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        //图像抗平齿
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by strokeWidth inside a 2·radius square. With radius 50 and
        // stroke 10 it is (10,10,90,90), and the centred stroke covers 5 to 15 px from the edge.
        this.arcRect.set(this.strokeWidth, this.strokeWidth, this.radius * 2 - this.strokeWidth, this.radius * 2 - this.strokeWidth);
        canvas.drawArc(this.arcRect, 0, 360, false, backgroundPaint);
        int MaxAngle = 360;
        // In Android's clockwise angles, 270 is twelve o'clock. Progress 25 of 100 gives a sweep
        // of 25·360/100 + 0.5 = 90.5, truncated to 90.
        int StartAngle = 270;

        //第一个参数:扫描的矩形范围(弧所在的矩形)
        //第二个参数:起始角度
        //第三个参数:扫描范围角度
        //useCenter：起始点线的开始点 （true 为 圆的中心） (false 为 圆的边缘【不画线； 画弧】)
        canvas.drawArc(this.arcRect, StartAngle, (int) (((this.progress * MaxAngle) / this.getMaxValue()) + 0.5f), false, progressPaint);
        // Text is shown as prefix + text + suffix. Null or empty text hides everything, even when
        // a prefix is set.
        if (!TextUtils.isEmpty(this.text)) {
            String out = this.text;
            if (!TextUtils.isEmpty(this.suffix)) {
                out = out + this.suffix;
            }
            if (!TextUtils.isEmpty(this.prefix)) {
                out = this.prefix + out;
            }
            // ascent is negative. With width 100, ascent −14 and descent 4 the sum is −10, so the
            // baseline y is (100 + 10)/2 = 55. Width stands in for height because the view is
            // square.
            float textHeight = textPaint.descent() + textPaint.ascent();
            canvas.drawText(out, (getWidth() - textPaint.measureText(out)) / 2.0f, (getWidth() - textHeight) / 2.0f, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used whatever the mode, so 300x200 becomes 200x200.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.radius = Math.min(w, h) / 2.0f;
    }
}
