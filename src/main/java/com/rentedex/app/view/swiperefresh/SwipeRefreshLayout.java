package com.rentedex.app.view.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Pull-to-refresh layout whose pull only starts once the finger has moved down by the touch slop
 * set with {@link #setTouchSlop(int)}, so short drags stay with the content.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    /**
     * The refresh callback, under this class's name.
     */
    public interface OnRefreshListener extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    private int touchSlop;
    private float downY;

    public SwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY < touchSlop) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
