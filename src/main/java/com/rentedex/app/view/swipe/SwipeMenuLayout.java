/*
 * Row layout with two children. The content is laid out over the row's full width, and a
 * horizontal strip of menu buttons sits just past its right edge. Opening the menu scrolls the
 * whole layout right, by up to the strip's width, which slides the content left and brings the
 * buttons into view. Touch handling takes horizontal drags away from the list and follows the
 * finger. On release it settles open or closed with an OverScroller, whose steps computeScroll
 * applies frame by frame.
 */
package com.rentedex.app.view.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import app.core.widget.swipe.MenuCloseable;

/**
 * A list row whose content slides left to show the right menu's buttons. A horizontal drag opens or
 * closes the menu; let go past half of the menu's width and it opens fully, otherwise it closes.
 */
public class SwipeMenuLayout extends ViewGroup implements Closeable, MenuCloseable {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final View contentView;
    private final LinearLayout menuView;
    private final OverScroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        this.menuView = new LinearLayout(context);
        this.scroller = new OverScroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(contentView);
        addView(menuView);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Puts the right menu's buttons in the row; a tap on one reaches the listener with its position.
     */
    public void setRightMenu(SwipeMenu menu, final OnMenuButtonClickListener listener) {
        // Old buttons are removed first, so a second call replaces the menu instead of adding to
        // it. Each button's click handler keeps its own index.
        menuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            button.setTextSize(item.getTextSize());
            button.setTextColor(item.getTextColor());
            button.setBackgroundColor(item.getBackgroundColor());
            final int menuPosition = i;
            button.setOnClickListener(v -> listener.onMenuButtonClick(this, menuPosition));
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
        }
    }

    interface OnMenuButtonClickListener {
        void onMenuButtonClick(SwipeMenuLayout layout, int menuPosition);
    }

    private int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // The strip is measured at its natural width and forced to the content's height, so the
        // buttons fill the row top to bottom. The row is only as tall as its content.
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // Laid out from x = width onward, the strip stays outside the visible area until the
        // layout is scrolled.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A move counts as a swipe only once it goes past the slop horizontally and
                // travels farther sideways than up or down, so vertical scrolling and taps still
                // work. The parent is then asked not to intercept, so the list cannot take the
                // drag back.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The scroll offset grows as the finger moves left: at scroll 40, a move from x
                // 300 to 280 gives 60. The result is clamped between 0 and the menu width. lastX
                // is not updated while intercepting, so the first move handled here applies all
                // the distance covered since the down.
                int target = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a 200 px menu, letting go at scroll 120 opens it and at 100 closes it. The
                // integer division rounds an odd width down.
                if (getScrollX() > menuWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void smoothOpenMenu() {
        // The scroll runs from the current offset over the remaining distance; invalidate() starts
        // the computeScroll cycle.
        scroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void smoothCloseMenu() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
