/*
 * Draws a square image view with a full outline ring and a progress arc on top of it. XML
 * attributes set the ring colours, stroke width and an extra margin. onMeasure makes the view
 * square, enlarges it by that margin, and sets the radius that onDraw uses for its inset. Callers
 * set the scale with setMaxAngle and then pass values to setCurrentAngle, which turns each value
 * into a sweep and redraws. A lifted finger is reported to actionEvent, and a long-click listener
 * is attached during attribute setup.
 */
package com.rentedex.app.record.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.record.listener.RecordImageLongClickListener
import com.rentedex.app.R

class RecordImageView : AppCompatImageView {
    /**
     * Skips initAttrs, so the paint keeps its default style and width and no long-click listener
     * is attached.
     */
    constructor(context: Context) : super(context){}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }

    /**
     * Holds the last value accepted by setCurrentAngle, in the caller's units on the maxAngle
     * scale.
     */
    private var progress: Float = 0.0f
    private var maxAngle: Float = 12.0f
    private var currentAngle = 0.0f
    private var expandR = DEFAULT_EXPAND_R
    private var strokeWidth: Float =
            DEFAULT_STROKE_WIDTH
    private var excircleColor: Int = Color.BLACK
    private var innerCircle: Int = Color.RED
    /**
     * onMeasure sets this to half the square side plus expandR, and onDraw insets the ring by a
     * tenth of it.
     */
    private var radius = 10.0f
    private val paint = Paint()
    var actionEvent: ActionEvent? = null

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Values are read by index in the declared order of the RecordImageView styleable, and the
        // array is recycled once read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RecordImageView)
        expandR = array.getDimension(1, DEFAULT_EXPAND_R)
        excircleColor = array.getColor(0, Color.BLACK)
        innerCircle = array.getColor(2, Color.RED)
        strokeWidth = array.getDimension(3,
                DEFAULT_STROKE_WIDTH
        )
        array.recycle()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        setOnLongClickListener(RecordImageLongClickListener(this))
    }

    fun getMaxAngle() = maxAngle.toInt()
    fun getProgress() = progress.toInt()

    /**
     * Both arcs start at -90 degrees, the top of the circle, and sweep clockwise; the inner-colour
     * arc is drawn over the full ring.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = excircleColor
        canvas?.drawArc((0 + radius * 0.1f),
                (0 + radius * 0.1f),
                (1f * width - radius * 0.1f),
                (1f * height - radius * 0.1f),
                -90f,
                360f,
                false,
                paint)
        paint.color = innerCircle
        canvas?.drawArc((0 + radius * 0.1f),
                (0 + radius * 0.1f),
                (1f * width - radius * 0.1f),
                (1f * height - radius * 0.1f),
                -90f,
                currentAngle,
                false,
                paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a measured size of 100 by 80 with expandR 5 gives a 110 by 110 view and radius
        // 55, so the ring is inset 5.5 px on each side.
        if (measuredWidth > measuredHeight) {
            setMeasuredDimension(
                    measuredWidth + (2 * expandR).toInt(),
                    measuredWidth + (2 * expandR).toInt()
            )
            radius = measuredWidth / 2.0f + expandR
        } else {
            setMeasuredDimension(
                    measuredHeight + (2 * expandR).toInt(),
                    measuredHeight + (2 * expandR).toInt()
            )
            radius =
                    measuredHeight / 2.0f + expandR
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The listener runs before the default handling, and the return value still comes from
        // super.
        if (event != null && event.actionMasked == MotionEvent.ACTION_UP) {
            actionEvent?.onActionUp()
        }
        return super.onTouchEvent(event)
    }

    fun setCurrentAngle(f: Float) {
        // Values above the maximum are ignored, and a value equal to it gives a full 360-degree
        // sweep.
        if (f > maxAngle)
            return
        // Example: with maxAngle 12, f = 6 gives a 180-degree sweep.
        currentAngle = (f / maxAngle) * 360
        progress = f
        // postInvalidate allows this to be called from a non-UI thread.
        postInvalidate()
    }

    fun setMaxAngle(maxAngle: Float) {
        this.maxAngle = maxAngle
    }

    companion object {
        const val DEFAULT_EXPAND_R = 5.0f
        const val DEFAULT_STROKE_WIDTH = 2.0f
    }

    interface ActionEvent {
        fun onLongPress()
        fun onActionUp()
    }
}
