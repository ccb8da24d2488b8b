/*
 * A ViewPager whose settle animation can be made to last a fixed time. setSettleDuration uses
 * reflection on the androidx ViewPager: it reads the static interpolator and puts a
 * FixedDurationScroller into the private scroller field. The new scroller keeps the pager's easing
 * but ignores the duration each scroll asks for. The change lasts for the life of this pager
 * instance.
 */
package com.evvator.android.radwidget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose page settle animation takes a set duration.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the pager's scroller with one that always takes duration milliseconds.
     */
    public void setSettleDuration(int duration) {
        try {
            // Both field names must match private fields of the androidx class. If either is
            // missing or cannot be accessed, the stack trace is printed and the pager keeps its
            // own scroller.
            Field interpolatorField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedDurationScroller(getContext(), (Interpolator) interpolatorField.get(null), duration));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * A Scroller that swaps in its own fixed duration for every timed scroll.
     */
    static class FixedDurationScroller extends Scroller {

        public final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration passed in by the pager is dropped. For example, with 500 each settle
            // takes 500 ms, whether the page moves a short or a long way.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
