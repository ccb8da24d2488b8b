/*
 * Image view that scales itself by pinch while zoom is switched on, and reports every finger lift
 * to an optional listener. The scale is applied to the view's own scaleX and scaleY, not to an
 * image matrix, and is kept between 1 and MAX_SCALE. disable() puts it back to 1.
 */
package com.rentedex.app.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that can be pinch-zoomed while enabled ({@link #enable()} / {@link #disable()}), and
 * tells an {@link OnMoveUpListener} when the finger is lifted.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    public interface OnMoveUpListener {
        void onMoveUp(PhotoView view);
    }

    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled;
    private float scale = 1f;
    private OnMoveUpListener onMoveUpListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The running scale is multiplied by each gesture step and then clamped: 2.5 × 1.5
                // = 3.75 becomes 3, and pinching in never shrinks the view below its original
                // size.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void disable() {
        zoomEnabled = false;
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
    }

    public void setOnMoveUpListener(OnMoveUpListener listener) {
        this.onMoveUpListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        // The lift is reported whether or not zoom is on.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onMoveUpListener != null) {
            onMoveUpListener.onMoveUp(this);
        }
        // Claiming the touch stream while zoom or a listener is active keeps the move and up
        // events that follow the down coming to this view.
        return super.onTouchEvent(event) || zoomEnabled || onMoveUpListener != null;
    }
}
