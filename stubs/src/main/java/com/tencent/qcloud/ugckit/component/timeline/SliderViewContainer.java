// Stand-in for Tencent UGCKit (not served by any registry): a marker on the timeline at a start time; dragging it
// sideways moves the time, which goes to its listener.
package com.tencent.qcloud.ugckit.component.timeline;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SliderViewContainer extends FrameLayout {
    public interface OnStartTimeChangedListener {
        void onStartTimeMsChanged(long startTimeMs);
    }

    private final ImageView mSlider;
    private long mStartTimeMs;
    private OnStartTimeChangedListener mListener;
    private VideoProgressController mController;
    private float mLastX;

    public SliderViewContainer(Context context) {
        super(context);
        mSlider = new ImageView(context);
        addView(mSlider, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mSlider.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - mLastX;
                        mLastX = event.getRawX();
                        if (mController != null) {
                            mStartTimeMs = Math.max(0, mStartTimeMs + mController.distanceToDuration(dx));
                            mController.placeSlider(SliderViewContainer.this);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (mListener != null) mListener.onStartTimeMsChanged(mStartTimeMs);
                        return true;
                }
                return false;
            }
        });
    }

    void setController(VideoProgressController controller) {
        mController = controller;
    }

    public void setSliderIcon(int resId) {
        mSlider.setImageResource(resId);
    }

    public void setStartTimeMs(long startTimeMs) {
        mStartTimeMs = startTimeMs;
    }

    public long getStartTimeMs() {
        return mStartTimeMs;
    }

    public void setOnStartTimeChangedListener(OnStartTimeChangedListener listener) {
        mListener = listener;
    }
}
