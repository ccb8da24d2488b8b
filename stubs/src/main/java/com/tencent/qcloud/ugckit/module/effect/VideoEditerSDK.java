// Stand-in for Tencent UGCKit (not served by any registry): the kit's shared editing state: the video being edited,
// its cut range, cover and GIF paths, the thumbnails taken so far and the editor (TXVideoEditer) working on it.
package com.tencent.qcloud.ugckit.module.effect;

import android.graphics.Bitmap;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoEditerSDK {
    public static AtomicBoolean isGif = new AtomicBoolean(false);

    private static VideoEditerSDK sInstance;

    private TXVideoEditer mEditer;
    private String mVideoPath;
    private String converPath;
    private String gifPath;
    private long mCutterStartTime;
    private long mCutterEndTime;
    private final List<Long> mThumbnailTimes = new ArrayList<>();
    private final List<Bitmap> mThumbnails = new ArrayList<>();

    public static synchronized VideoEditerSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VideoEditerSDK();
        }
        return sInstance;
    }

    public void initSDK() {
        if (mEditer == null) {
            mEditer = new TXVideoEditer(UGCKit.getAppContext());
        }
    }

    public TXVideoEditer getEditer() {
        return mEditer;
    }

    public String getmVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        if (mEditer != null) mEditer.setVideoPath(videoPath);
        resetDuration();
    }

    public String getConverPath() {
        return converPath;
    }

    public void setConverPath(String converPath) {
        this.converPath = converPath;
    }

    public String getGifPath() {
        return gifPath;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }

    /** The cut range goes back to the whole video. */
    public void resetDuration() {
        mCutterStartTime = 0;
        mCutterEndTime = 0;
        if (mVideoPath != null) {
            TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(mVideoPath);
            mCutterEndTime = info.duration;
        }
    }

    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
        if (mEditer != null) mEditer.setCutFromTime(startTime, endTime);
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    public long geCutterDuration() {
        return mCutterEndTime - mCutterStartTime;
    }

    public void addThumbnailBitmap(long timeMs, Bitmap bitmap) {
        synchronized (mThumbnails) {
            mThumbnailTimes.add(timeMs);
            mThumbnails.add(bitmap);
        }
    }

    public List<Bitmap> getAllThumbnails() {
        synchronized (mThumbnails) {
            return new ArrayList<>(mThumbnails);
        }
    }

    public void clearThumbnails() {
        synchronized (mThumbnails) {
            mThumbnailTimes.clear();
            mThumbnails.clear();
        }
    }

    public void clear() {
        if (mEditer != null) {
            mEditer.release();
            mEditer = null;
        }
        mVideoPath = null;
        mCutterStartTime = 0;
        mCutterEndTime = 0;
        clearThumbnails();
    }
}
