/*
 * RecyclerView whose rows can be dragged left to reveal a menu child, then snap fully open or
 * closed on release. onInterceptTouchEvent records the DOWN point, finds the touched row and its
 * menu width, and takes over the gesture once movement is fast enough, or past touch slop, and
 * more horizontal than vertical. onTouchEvent then scrolls that row's content by finger deltas. On
 * UP or CANCEL it starts a Scroller animation that computeScroll applies to currentItem frame by
 * frame. Row state is set on DOWN and reset on UP or CANCEL, and a touch that hits no row closes
 * the open one.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可滑动显示item menu的RecyclerView
 * limits：
 * 1、只支持当前处于是线性布局 LinearLayoutManager 的场景
 * 2、item的直接ViewGroup 默认必须有两个子view,且第二个view是菜单view
 * 3、item菜单需要在屏幕右侧
 * 4、逻辑实现是基于 onInterceptTouchEvent
 */
public class SlideRecyclerView extends RecyclerView {
    public static final String TAG = "SlideRecyclerView";
    public static final int NO_POSITION = -1;
    public static final int NO_WIDTH = -1;
    /**
     * Compared with velocities computed per 1000 ms, that is, in pixels per second.
     */
    public static final int VELOCITY_THRESHOLD = 200;
    /**
     * 最小滑动距离
     */
    public final int mTouchSlop;
    public final Scroller scroller;
    public int menuPosition;//当前划出的item菜单所在的position，菜单可能还在展开中
    public int menuWidth;//菜单的宽
    public float downX;//按下时的x
    public float downY;//按下时的y
    public float lastX;//最后触发滑动事件时的位置
    public boolean isSliding;//标识当前是否处于横向滑动状态
    public ViewGroup currentItem;//当前划出的item，菜单可能还在展开中
    /**
     * Reused rectangle for child hit tests, created on first use.
     */
    public Rect hitRect;
    public VelocityTracker mVelocityTracker;//计算滑动速度

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Obtains a tracker lazily, so each gesture after a recycle gets a fresh one.
     */
    private void addMovement(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * The field is nulled after recycling so the released tracker is never reused.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Only animations started on currentItem run here. invalidate schedules another frame, so
        // this repeats until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            currentItem.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("Test", "ACTION_DOWN ");
                // Aborting leaves the row at whatever offset the animation had reached.
                if (!scroller.isFinished()) {//有滑动事件在执行的话中断它
                    scroller.abortAnimation();
                }
                downX = lastX = x;
                downY = y;//下面逻辑只是给'滑动事件做准备'
                menuPosition = findChildPosition(x, y);
                if (menuPosition != NO_POSITION) {
                    ViewGroup preItem = currentItem;
                    // Converts the adapter position back to a child index; for example, first
                    // visible 5 and touched position 7 give child 2.
                    currentItem = (ViewGroup) getChildAt(menuPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());

                    //收起上一个展开的item
                    if (preItem != null && currentItem != preItem && preItem.getScrollX() != 0) {
                        preItem.scrollTo(0, 0);
                    }
                    // A menu width is recorded only when the row has exactly two children;
                    // NO_WIDTH makes onTouchEvent ignore horizontal drags.
                    if (currentItem.getChildCount() == 2) {
                        menuWidth = currentItem.getChildAt(1).getWidth();
                    } else {
                        menuWidth = NO_WIDTH;
                    }
                    Log.e("Test", "menu widht: " + menuWidth);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("Test", "ACTION_MOVE");
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                float yVelocity = mVelocityTracker.getYVelocity();
                // Returning true intercepts the gesture: children receive CANCEL and later events
                // go to onTouchEvent.
                if (Math.abs(xVelocity) > VELOCITY_THRESHOLD && Math.abs(xVelocity) > Math.abs(yVelocity)) {//横向滑动加快
                    isSliding = true;
                    return true;
                }
                // The distance check catches slow drags that never pass the velocity threshold.
                if (Math.abs(x - downX) >= mTouchSlop) {
                    if (Math.abs(x - downX) > Math.abs(y - downY)) {
                        isSliding = true;//该事件消耗了
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("Test", "ACTION_UP");
                // Only the tracker is released here; row state is reset in onTouchEvent.
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.e("Test", "isSlide: " + isSliding + ", position: " + menuPosition);
        // menuPosition is NO_POSITION when DOWN hit no visible child, and then the whole gesture
        // just closes the open row.
        if (menuPosition != NO_POSITION) {
            float x = e.getX();
            int y = (int) e.getY();
            addMovement(e);
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("Test", "ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("Test", "ACTION_MOVE");
                    // 如果不是滑动状态，就检测速率和位移,适应快速滑动
                    if (!isSliding) {
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = mVelocityTracker.getXVelocity();
                        float yVelocity = mVelocityTracker.getYVelocity();//用于判定是否在垂直滚动
                        if ((Math.abs(xVelocity) > VELOCITY_THRESHOLD && Math.abs(xVelocity) > Math.abs(yVelocity))//横向滑动加快
                                || (Math.abs(x - downX) >= mTouchSlop && Math.abs(x - downX) > Math.abs(y - downY))) {//横向滑动
                            isSliding = true;
                        } else if (Math.abs(y - downY) >= mTouchSlop) {
                            closeMenu();
                        }
                        return super.onTouchEvent(e);
                    }
                    // Rows without a menu consume the drag without moving.
                    if (menuWidth == NO_WIDTH) {
                        return true;
                    }
                    // touch 时间中的滑动控制
                    float dx = lastX - x;
                    if (currentItem.getScrollX() + dx <= menuWidth &&
                            currentItem.getScrollX() + dx > 0) {
                        currentItem.scrollBy((int) dx, 0);
                    }
                    // Updated even when the move was skipped, so the next delta starts from here.
                    lastX = x;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    Log.e("Test", "ACTION_UP");
                    if (menuWidth != NO_WIDTH) {
                        //自动展开或收起
                        int scrollX = currentItem.getScrollX();
                        //速度测算
                        mVelocityTracker.computeCurrentVelocity(1000);
                        // A leftward fling opens the menu fully, and the duration in ms equals the
                        // pixel distance; for example, scrollX 80 and menuWidth 200 scroll 120 px
                        // over 120 ms.
                        if (mVelocityTracker.getXVelocity() < -VELOCITY_THRESHOLD) {
                            scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                        } else if (mVelocityTracker.getXVelocity() >= VELOCITY_THRESHOLD) {
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        } else { //再根据所处区间来
                            // For a slow release the halfway point decides; a 200 px menu opens
                            // when scrollX is at least 100.
                            if (scrollX >= menuWidth / 2) {
                                scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                            } else {
                                scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                            }
                        }
                        // Triggers computeScroll, which drives the animation.
                        invalidate();
                    }
                    // State resets on every UP or CANCEL, so each gesture starts again from
                    // findChildPosition.
                    boolean slid = isSliding;
                    menuWidth = NO_WIDTH;
                    isSliding = false;
                    menuPosition = NO_POSITION;
                    recycleVelocityTracker();
                    // A gesture without a slide passes UP to RecyclerView so normal tap handling
                    // proceeds; a slide is consumed.
                    if (!slid) {
                        return super.onTouchEvent(e);
                    }
                    break;
            }
        } else {//点击了菜单item以外的地方
            // Closing is immediate, with no animation.
            closeMenu();
            recycleVelocityTracker();
            Log.e("Test", "closeMenu");
            return super.onTouchEvent(e);
        }
        return true;
    }

    /**
     * Scans from the last child, which is drawn on top, and assumes child index i maps to the
     * first visible position plus i.
     */
    public int findChildPosition(int x, int y) {
        int adapterPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        if (hitRect == null) {
            hitRect = new Rect();
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            if (c.getVisibility() == VISIBLE) {
                c.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return adapterPosition + i;
                }
            }
        }
        return NO_POSITION;
    }

    public void closeMenu() {
        if (currentItem != null && currentItem.getScrollX() != 0) {
            currentItem.scrollTo(0, 0);
        }
    }
}
