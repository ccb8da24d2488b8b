/*
 * A ViewPager whose swiping stays off until setScroll(true) turns it on.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoScrollPageView extends ViewPager {

    /**
     * Starts false, so a new pager cannot be swiped by the user.
     */
    public boolean scrollable = false;
    public NoScrollPageView(@NonNull Context context) {
        super(context);
    }

    public NoScrollPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll){
       this.scrollable = scroll;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Gives the same answer for both directions, so parents that ask whether it can scroll get
        // false while swiping is off.
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means swipes are neither intercepted nor handled
        // here.
        if(!scrollable){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollable){
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
