// Stand-in for Tencent UGCKit (not served by any registry): ties the thumbnail strip to a time: scrolling the strip
// moves the current time (reported to the seek listener), setting the time scrolls the strip; sliders are placed at
// their times; the frame at a time is read from the video with Android's MediaMetadataRetriever.
package com.tencent.qcloud.ugckit.component.timeline;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

public class VideoProgressController {
    public interface VideoProgressSeekListener {
        void onVideoProgressSeek(long currentTimeMs);

        void onVideoProgressSeekFinish(long currentTimeMs);
    }

    private final long mDuration;
    private VideoProgressView mVideoProgressView;
    private VideoProgressSeekListener mSeekListener;
    private int mDisplayWidth;
    private float mScrolledX;
    private long mCurrentTimeMs;
    private boolean mSettingTime;

    public VideoProgressController(long duration) {
        mDuration = duration;
    }

    public void setVideoProgressView(VideoProgressView view) {
        mVideoProgressView = view;
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrolledX += dx;
                if (mSettingTime) return;
                mCurrentTimeMs = Math.max(0, Math.min(mDuration, distanceToDuration(mScrolledX)));
                if (mSeekListener != null) mSeekListener.onVideoProgressSeek(mCurrentTimeMs);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mSettingTime && mSeekListener != null) {
                    mSeekListener.onVideoProgressSeekFinish(mCurrentTimeMs);
                }
            }
        });
    }

    public VideoProgressView getmVideoProgressView() {
        return mVideoProgressView;
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        mSeekListener = listener;
    }

    public void setVideoProgressDisplayWidth(int width) {
        mDisplayWidth = width;
    }

    private float stripWidth() {
        return mVideoProgressView.getThumbnailCount() * mVideoProgressView.getSingleThumbnailWidth();
    }

    long distanceToDuration(float distance) {
        float width = stripWidth();
        if (width <= 0) return 0;
        return (long) (distance / width * mDuration);
    }

    float durationToDistance(long duration) {
        if (mDuration <= 0) return 0;
        return stripWidth() * duration / mDuration;
    }

    public long getCurrentTimeMs() {
        return mCurrentTimeMs;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        mCurrentTimeMs = currentTimeMs;
        int dx = (int) (durationToDistance(currentTimeMs) - mScrolledX);
        mSettingTime = true;
        mVideoProgressView.getRecyclerView().scrollBy(dx, 0);
        mSettingTime = false;
    }

    public void addSliderView(SliderViewContainer slider) {
        slider.setController(this);
        mVideoProgressView.addView(slider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeSlider(slider);
    }

    public void removeSliderView(SliderViewContainer slider) {
        mVideoProgressView.removeView(slider);
    }

    void placeSlider(SliderViewContainer slider) {
        slider.setTranslationX(mDisplayWidth / 2f + durationToDistance(slider.getStartTimeMs()) - mScrolledX);
    }

    public Bitmap getCurretPositionBitmap(long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(VideoEditerSDK.getInstance().getmVideoPath());
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
