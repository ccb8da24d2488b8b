// Stand-in for Tencent UGCKit (not served by any registry): the kit's preview player over the video being edited.
// Nothing is rendered; playing advances a clock over the cut range and reports it every 100 ms to the preview
// listeners (onPreviewFinish at the end), with the kit's play states.
package com.tencent.qcloud.ugckit.module;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import java.util.ArrayList;
import java.util.List;

public class PlayerManagerKit {
    public static final int STATE_NONE = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_RESUME = 2;
    public static final int STATE_PREVIEW_AT_TIME = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_STOP = 5;

    private static final long TICK_MS = 100;

    public interface OnPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinish();
    }

    public interface OnPlayStateListener {
        void onPlayState(boolean isPlay);
    }

    private static PlayerManagerKit sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnPreviewListener> mPreviewListeners = new ArrayList<>();
    private final List<OnPlayStateListener> mPlayStateListeners = new ArrayList<>();
    private int mCurrentState = STATE_NONE;
    private long mPositionMs;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            VideoEditerSDK sdk = VideoEditerSDK.getInstance();
            long end = sdk.getCutterEndTime();
            mPositionMs += TICK_MS;
            if (mPositionMs >= end) {
                mPositionMs = end;
                for (OnPreviewListener l : new ArrayList<>(mPreviewListeners)) l.onPreviewProgress((int) mPositionMs);
                stopPlay();
                for (OnPreviewListener l : new ArrayList<>(mPreviewListeners)) l.onPreviewFinish();
                return;
            }
            for (OnPreviewListener l : new ArrayList<>(mPreviewListeners)) l.onPreviewProgress((int) mPositionMs);
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public static synchronized PlayerManagerKit getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerManagerKit();
        }
        return sInstance;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    private void setState(int state) {
        mCurrentState = state;
        boolean playing = state == STATE_PLAY || state == STATE_RESUME;
        for (OnPlayStateListener l : new ArrayList<>(mPlayStateListeners)) l.onPlayState(playing);
    }

    public void startPlay() {
        mHandler.removeCallbacks(mTick);
        mPositionMs = VideoEditerSDK.getInstance().getCutterStartTime();
        setState(STATE_PLAY);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void pausePlay() {
        if (mCurrentState == STATE_PLAY || mCurrentState == STATE_RESUME) {
            mHandler.removeCallbacks(mTick);
            setState(STATE_PAUSE);
        }
    }

    public void resumePlay() {
        if (mCurrentState == STATE_PAUSE) {
            setState(STATE_RESUME);
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    public void restartPlay() {
        stopPlay();
        startPlay();
    }

    public void stopPlay() {
        mHandler.removeCallbacks(mTick);
        setState(STATE_STOP);
    }

    public void previewAtTime(long timeMs) {
        mHandler.removeCallbacks(mTick);
        mPositionMs = timeMs;
        setState(STATE_PREVIEW_AT_TIME);
    }

    public void addOnPreviewLitener(OnPreviewListener listener) {
        if (!mPreviewListeners.contains(listener)) mPreviewListeners.add(listener);
    }

    public void removeOnPreviewListener(OnPreviewListener listener) {
        mPreviewListeners.remove(listener);
    }

    public void addOnPlayStateLitener(OnPlayStateListener listener) {
        if (!mPlayStateListeners.contains(listener)) mPlayStateListeners.add(listener);
    }

    public void removeAllPreviewListener() {
        mPreviewListeners.clear();
    }

    public void removeAllPlayStateListener() {
        mPlayStateListeners.clear();
    }
}
