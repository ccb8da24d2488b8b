/*
 * Makes a RecyclerView scroll itself slowly downward through a Handler bound to the view.
 * startScroll posts a scroll message, and each one scrolls by a fixed pixel step and reposts
 * itself after 60 ms, which forms a chain. The chain runs until stopAutoScroll posts a stop
 * message that removes the pending scroll messages, or until the view is detached. While the view
 * is disabled, touches are consumed without reaching RecyclerView, so only the handler moves the
 * list.
 */
package com.rentedex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DensityUtils;

public class AutoScrollRecyclerView extends RecyclerView {

    public final ScrollHandler scrollHandler = new ScrollHandler(this);

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view,
     * so scrollBy runs on that thread.
     */
    static class ScrollHandler extends Handler {

        public static final int MSG_SCROLL = 1;
        public static final int MSG_STOP = 2;

        public final AutoScrollRecyclerView view;

        public final int SCROLL_STEP;

        public ScrollHandler(AutoScrollRecyclerView view) {
            this.view = view;

            // The step is computed once, from the context available at construction.
            SCROLL_STEP = DensityUtils.getInstance(view.getContext()).dp2px(1.0F);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_SCROLL:
                    view.scrollBy(0, SCROLL_STEP);
                    // Reposting keeps the chain alive at about 16 steps per second. Each extra
                    // startScroll call starts another chain, and the speed adds up.
                    this.sendEmptyMessageDelayed(MSG_SCROLL, 60);
                    break;
                case MSG_STOP:
                    // Removing the queued scroll message breaks the chain, because only a handled
                    // scroll message posts the next one.
                    this.removeMessages(MSG_SCROLL);
                    break;
                default:
                    break;
            }
        }
    }

    public void startScroll() {
        scrollHandler.sendEmptyMessage(ScrollHandler.MSG_SCROLL);
    }

    public void stopAutoScroll() {
        scrollHandler.sendEmptyMessage(ScrollHandler.MSG_STOP);
    }

    @Override
    public void onDetachedFromWindow() {
        // Both kinds are dropped so that no scrollBy runs on a detached view.
        scrollHandler.removeMessages(ScrollHandler.MSG_SCROLL);
        scrollHandler.removeMessages(ScrollHandler.MSG_STOP);
        super.onDetachedFromWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            return super.onTouchEvent(event);
        }
        // While disabled, every touch is reported as handled, so the list cannot be dragged or
        // flung.
        return true;
    }

    public AutoScrollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
