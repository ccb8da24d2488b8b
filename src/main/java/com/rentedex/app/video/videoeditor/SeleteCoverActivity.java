package com.rentedex.app.video.videoeditor;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.rentedex.app.video.custom.activity.ImmersionActivity;
import com.tencent.qcloud.ugckit.SeleteCoverUGCKitVideoEffect;
import com.tencent.qcloud.ugckit.module.TimeLineViewZ;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import app.video.editor.CoverCloseListener;
import app.video.editor.SaveCoverClickListener;
import app.video.editor.TimeChangeListener;

/**
 * Cover screen: the frame at the time picked on the timeline is shown above it; saving writes it as the cover
 * (CoverSaveTask, result 100).
 */
public class SeleteCoverActivity extends ImmersionActivity {
    private SeleteCoverUGCKitVideoEffect mCoverEffect;
    private ImageView mCoverView;
    private long mCurrentTime;

    public static TimeLineViewZ getTimeLineView(SeleteCoverActivity activity) {
        return activity.mCoverEffect.getmTimeLineView();
    }

    public static long getCurrentTime(SeleteCoverActivity activity) {
        return activity.mCurrentTime;
    }

    public static void setCurrentTime(SeleteCoverActivity activity, long time) {
        activity.mCurrentTime = time;
    }

    public static ImageView getCoverView(SeleteCoverActivity activity) {
        return activity.mCoverView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timeline shows the first thumbnail in the cover view as soon as it is built when thumbnails are
        // already held, before the cover view can be handed to it, so it starts from none and takes them anew.
        VideoEditerSDK.getInstance().clearThumbnails();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCoverView = new ImageView(this);
        mCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mCoverView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        mCoverEffect = new SeleteCoverUGCKitVideoEffect(this);
        mCoverEffect.getmTimeLineView().setImage(mCoverView);
        root.addView(mCoverEffect, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        final TimeChangeListener timeChangeListener = new TimeChangeListener(this);
        mCoverEffect.getmTimeLineView().setOnTimeChangeListener(timeChangeListener);
        mCoverEffect.setTimeChanged(new SeleteCoverUGCKitVideoEffect.TimeChanged() {
            @Override
            public void onTimeChanged(long time) {
                timeChangeListener.onTimeChange(0, time);
            }
        });
        mCoverEffect.getmTitleBar().setOnBackClickListener(new CoverCloseListener(this));
        mCoverEffect.getmTitleBar().setOnRightClickListener(new SaveCoverClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        mCoverEffect.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCoverEffect.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCoverEffect.release();
    }
}
