/*
 * A vertical LinearLayout that acts as a nested-scrolling parent and moves its own content between
 * scroll offsets 0 and scrollRange before a nested child, such as a RecyclerView, scrolls. Drags
 * arrive through onNestedPreScroll, which scrolls this view first and reports the delta as
 * consumed. Flings either start the OverScroller, which computeScroll advances frame by frame, or
 * run a ValueAnimator that snaps the content fully to 0 or to scrollRange. Drags and scroller
 * flings pass through the overridden scrollTo, which clamps the offset and posts a SelectionBean
 * on the default EventBus saying whether the view is still short of scrollRange.
 */
package com.rentedex.app.invite.shawdview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.NestedScrollingParent;

import com.rentedex.app.R;
import app.invite.bean.SelectionBean;

import org.greenrobot.eventbus.EventBus;

public class ScrollLinerLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Only fling() starts this scroller; computeScroll applies its offsets, so a fling moves the
     * view only while frames keep being drawn.
     */
    public final OverScroller scroller;
    // 惯性最大速度
    public final int maxFlingVelocity;
    // 惯性最小速度，只有大于这个速度才有惯性
    public final int minFlingVelocity;
    /**
     * Serves two roles: the default scrollRange in pixels when the attribute is absent, and the
     * adapter-position cutoff used in onNestedFling.
     */
    public final int childPositionThreshold = 10;
    // view可滑动最大距离
    public int scrollRange;
    public final int touchSlop;
    public VelocityTracker velocityTracker;
    public ValueAnimator scrollAnimator;
    /**
     * Stays null unless a caller assigns it, and it is read only when scrollAnimator is first
     * created, so assigning it later does not change an animator that already exists.
     */
    public Interpolator interpolator;

    /**
     * This constructor reads no attributes, so scrollRange stays 0 and scrollTo clamps every
     * offset to 0 until scrollRange is assigned.
     */
    public ScrollLinerLayout(Context context) {
        super(context);

        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    public ScrollLinerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollLinerLayout);
        // Reads the first styleable attribute as a pixel size; when it is absent the range
        // defaults to 10 px.
        scrollRange = typedArray.getDimensionPixelSize(0, childPositionThreshold);
        typedArray.recycle();
    }

    public ScrollLinerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollLinerLayout);
        scrollRange = typedArray.getDimensionPixelSize(0, childPositionThreshold);
        typedArray.recycle();
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Both x bounds are 0, so only the y offset moves, and it stays within 0..scrollRange. The
     * invalidate call schedules a draw so that computeScroll starts pulling offsets.
     */
    public void fling(int velocityY) {
        scroller.fling(
                0,
                getScrollY(),
                0,
                velocityY,
                0,
                0,
                0,
                scrollRange);

        invalidate();
    }

    /**
     * Example: scrollRange 300, scrollY 100 and velocity 2000 px/s take the upward branch, so
     * distance is 200 and duration is 3 * round(1000 * 0.1) = 300 ms.
     */
    private int calculateScrollDuration(float velocityY) {
        int distance;
        // 向上滑动
        if (velocityY > 0) {
            // scrollY表示内容部分有多少滑出了可见视图区域，所以最大值为contentHeight，scrollY的正数将滚动向上的内容
            distance = Math.abs(scrollRange - getScrollY());
        }
        // 向下滑动
        else {
            // This reduces to scrollY, the distance left to travel back to offset 0.
            distance = Math.abs(scrollRange - (scrollRange - getScrollY()));
        }
        // 计算duration
        final int duration;
        velocityY = Math.abs(velocityY);
        // 松手时速度大于0
        if (velocityY > 0) {
            // 距离比上速度乘以1000毫秒，再乘以3
            duration = 3 * Math.round(1000 * (distance / velocityY));
        } else {
            // Used when the velocity is 0. Zero is not greater than 0, so this always pairs with
            // the downward distance. Example: scrollY 200 and height 1000 give (0.2 + 1) * 150 =
            // 180 ms.
            final float distanceRatio = (float) distance / getHeight();
            final float rawDuration = (distanceRatio + 1) * 150;
            duration = (int) rawDuration;
        }
        return duration;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        final OverScroller scroller = this.scroller;
        // computeScrollOffset returns false once the fling has finished, which ends the chain of
        // invalidate calls. Until then each frame applies the current y and requests the next
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public int getDistance() {
        return scrollRange;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts any nested scroll that includes the vertical axis, so onNestedPreScroll and the
        // fling callbacks receive it.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /*
     * 滑动的惯性
     * 例如recyclerview快速滑动时会有惯性
     * */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // 速度过慢不处理
        if (Math.abs(velocityY) < minFlingVelocity) {
            return false;
        }
        // 检查是否可以滚动
        final int scrollY = getScrollY();
        final boolean canScrollVertical = scrollY < scrollRange;
        // The layout flings itself only while it is below scrollRange and velocityY is zero or
        // positive. Returning true then keeps the child from flinging. Example: scrollY 50 of 300
        // at velocity 3000 flings; velocity -3000 returns false and leaves the fling to the child.
        if (canScrollVertical && !(velocityY < 0)) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    /*
     * 嵌套滑动 滑动冲突
     * */
    @Override
    public boolean onNestedFling(View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {
        if (target instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // Takes the adapter position of the first laid-out child. When it is past 10, consumed
            // is forced to true regardless of the value the child passed.
            final int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            consumed = position > childPositionThreshold;
        }
        // 速度过慢的话不需要动画
        if (Math.abs(velocityY) < minFlingVelocity) {
            // Returning true reports the fling as handled even though nothing moves.
            return true;
        }
        if (!consumed) {
            // Passing 0 makes calculateScrollDuration use its height-based branch, which measures
            // the distance back to 0.
            final float nan = 0f;
            final int duration = calculateScrollDuration(nan);
            animateScroll(velocityY, duration, consumed);
        } else {
            final int duration = calculateScrollDuration(velocityY);
            animateScroll(velocityY, duration, consumed);
        }

        return true;
    }

    /*嵌套滑动 滑动冲突*/
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // scrollBy goes through the clamped scrollTo, while consumed[1] is given the full dy.
        // Example: scrollRange 300, scrollY 290 and dy 30 stop the view at 300, but 30 is reported
        // as consumed.
        final boolean canScrollUp = dy > 0 && getScrollY() < scrollRange;
        final boolean canScrollDown = dy < 0 && getScrollY() > 0;
        if (canScrollUp || canScrollDown) {
            scrollBy(0, dy);
            // 滚动了多少，那么消耗了多少
            consumed[1] = dy;
        }
    }

    /*
     * 完全展开或者缩回去
     * */
    private void animateScroll(float velocityY, final int duration, boolean consumed) {
        // Chooses the target from the sign of the velocity: zero or positive animates to
        // scrollRange unless the view is already there, and negative animates to 0 unless consumed
        // is true. In those two cases the method returns without starting the animator.
        final int currentOffset = getScrollY();
        final int scrollDistance = scrollRange;
        if (scrollAnimator == null) {
            scrollAnimator = new ValueAnimator();
            scrollAnimator.setInterpolator(interpolator);
            // The animator and its listener are created once and reused; later calls only retarget
            // them.
            scrollAnimator.addUpdateListener(new ScrollAnimatorUpdateListener(this));
        } else {
            // Cancelling first makes sure that retargeting the values does not race with a run
            // still in progress.
            scrollAnimator.cancel();
        }
        // Durations are capped at 600 ms. Example: a computed 900 ms becomes 600 ms.
        scrollAnimator.setDuration(Math.min(duration, 600));
        if (velocityY >= 0) {
            if (currentOffset >= scrollDistance) {
                return;
            }
            scrollAnimator.setIntValues(currentOffset, scrollDistance);
            scrollAnimator.start();
        } else {
            if (consumed) {
                return;
            }
            scrollAnimator.setIntValues(currentOffset, 0);
            scrollAnimator.start();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps y to 0..scrollRange, so no path through scrollTo can push the content past either
        // end.
        if (y < 0) {
            y = 0;
        }
        if (y > scrollRange) {
            y = scrollRange;
        }
        // Skips the super call when the clamped offset is unchanged, but the event below is still
        // posted on every call.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        final SelectionBean selectionBean = new SelectionBean();
        // Selected is true until the content reaches scrollRange. Example: with a range of 300,
        // offset 299 posts true and offset 300 posts false.
        selectionBean.setSelected(getScrollY() < scrollRange);
        EventBus.getDefault().post(selectionBean);
    }
}
