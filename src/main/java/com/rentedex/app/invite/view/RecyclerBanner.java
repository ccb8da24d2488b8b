/*
 * Shows a horizontal, snapping list of items with a row of dot indicators laid over its bottom
 * edge, and can advance on its own. Subclasses supply the adapter, and the constructor builds the
 * dot drawables, the RecyclerView with a LinearLayoutManager and snap helper, and the indicator
 * row. setDatas copies items, resets the position and rebuilds one dot per item when there is more
 * than one. updateIndicators highlights the dot for currentPosition modulo the item count, while
 * setPlaying and the attach and detach callbacks post and remove autoPlayRunnable on one shared
 * Handler.
 */
package com.rentedex.app.invite.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;

import app.invite.banner.BannerAutoScroller;
import app.invite.banner.BannerScrollListener;

import java.util.ArrayList;

public abstract class RecyclerBanner<Adapter extends RecyclerView.Adapter, Data> extends FrameLayout {

    public ArrayList<Data> datas = new ArrayList<>();

    public RecyclerView recyclerView;
    public LinearLayout indicatorContainer;

    public OnPagerClickListener pagerClickListener;

    public int currentPosition;
    public int pendingPosition;

    public int scrollState;

    public boolean playing;
    /**
     * Created during construction, so autoPlayRunnable runs on the looper of the thread that built
     * the view.
     */
    public final Handler handler = new Handler();
    public final Runnable autoPlayRunnable = new BannerAutoScroller(this);
    public int dotSpacing;

    public GradientDrawable normalDot;
    public GradientDrawable selectedDot;

    public RecyclerBanner(Context context) {
        this(context, null);
    }

    public RecyclerBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Six density-independent pixels rounded to pixels, for example density 2.0 gives 12.5,
        // stored as 12; it sets dot size, margins and padding.
        dotSpacing = (int) (density * 6.f + 0.5f);

        normalDot = new GradientDrawable();
        normalDot.setSize(dotSpacing, dotSpacing);
        // A corner radius equal to the dot size turns the square drawable into a circle.
        normalDot.setCornerRadius(dotSpacing);
        normalDot.setColor(0xFFACACAC);

        selectedDot = new GradientDrawable();
        selectedDot.setSize(dotSpacing, dotSpacing);
        selectedDot.setCornerRadius(dotSpacing);
        selectedDot.setColor(0xFF0094FF);

        recyclerView = new RecyclerView(context);
        FrameLayout.LayoutParams rcLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorContainer.setGravity(Gravity.CENTER);
        indicatorContainer.setPadding(dotSpacing * 2, dotSpacing * 2, dotSpacing * 2, dotSpacing);
        indLP.gravity = Gravity.BOTTOM;

        addView(recyclerView, rcLP);
        addView(indicatorContainer, indLP);

        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // getAdapter runs inside this constructor, before subclass field initializers, so an
        // implementation cannot rely on its own fields here.
        recyclerView.setAdapter(getAdapter());
        recyclerView.addOnScrollListener(new BannerScrollListener(this));
    }

    public abstract RecyclerView.Adapter getAdapter();



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-advance after reattachment, since onDetachedFromWindow removed the pending
        // callback; removing first avoids a duplicate post.
        if (playing) {
            handler.removeCallbacks(autoPlayRunnable);
            handler.postDelayed(autoPlayRunnable, 800);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setDatas(ArrayList<Data> datas) {
        // Dots are always rebuilt, while a null list keeps the previous items.
        indicatorContainer.removeAllViews();
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }

        // A single item or none gets no indicator row at all.
        if (this.datas.size() > 1) {
            currentPosition = 0;
            getAdapter().notifyDataSetChanged();
            recyclerView.scrollToPosition(currentPosition);
            for (int i = 0; i < this.datas.size(); i++) {
                ImageView iv = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dotSpacing / 2;
                lp.rightMargin = dotSpacing / 2;
                iv.setImageDrawable(i == 0 ? selectedDot : normalDot);
                indicatorContainer.addView(iv, lp);
            }
        } else {
            currentPosition = 0;
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnPagerClickListener(OnPagerClickListener l) {
        this.pagerClickListener = l;
    }

    public synchronized void setPlaying(boolean play) {
        // Autoplay starts only with more than two adapter items, for example two items leave
        // playing false, and it first fires after 800 ms.
        if (!playing && play && getAdapter() != null && getAdapter().getItemCount() > 2) {
            handler.postDelayed(autoPlayRunnable, 800);
            playing = true;
        } else if (playing && !play) {
            // Clears every pending post on this handler, not only autoPlayRunnable.
            handler.removeCallbacksAndMessages(null);
            playing = false;
        }
    }

    public static void updateIndicatorsOf(RecyclerBanner banner) {
        banner.updateIndicators();
    }

    private void updateIndicators() {
        if (indicatorContainer != null && indicatorContainer.getChildCount() > 0) {
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                ImageView iv = (ImageView) indicatorContainer.getChildAt(i);
                // Modulo maps a position onto a dot, for example position 7 with 3 items lights
                // dot 1; the child-count guard means this never runs with an empty list.
                iv.setImageDrawable(i == (currentPosition % datas.size()) ? selectedDot : normalDot);
            }
        }
    }

    private class CenterSnapHelper extends LinearSnapHelper {
        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // Returns the default target unchanged when there is none or no view is centered.
            int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            View centerView = this.findSnapView(layoutManager);
            if (position == RecyclerView.NO_POSITION || centerView == null) {
                return position;
            }

            final int currentPosition = layoutManager.getPosition(centerView);
            final int firstPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            final int lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            int resultPos = lastPos;

            // The reference is the centered item when the target equals it, the first visible item
            // when the target lies after it, and otherwise the last visible item; the result is
            // that reference moved one step toward the default target.
            if (position >= currentPosition) {
                resultPos = position <= currentPosition ? currentPosition : firstPos;
            }

            if (position < resultPos) {
                return resultPos - 1;
            } else if (position > resultPos) {
                return resultPos + 1;
            } else {
                return resultPos;
            }
        }
    }

    /**
     * Item type handed to click listeners; exposes a URL string.
     */
    public interface BannerItem {
        String getUrl();
    }

    public interface OnPagerClickListener {
        void onPagerClick(BannerItem item);
    }
}
