/*
 * Shows the tencent UGCKit edit view for the video that VideoEditerSDK holds. It resets the SDK
 * first only when the intent names a different video. GenerateClickListener handles the right
 * title button and EditListener handles edit events. Preview starts in onResume and stops in
 * onPause, and the view is released in onDestroy.
 */
package com.rentedex.app.video.videoeditor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.rentedex.app.video.custom.activity.ImmersionActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoEdit;
import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import app.video.editor.EditListener;
import app.video.editor.GenerateClickListener;

/**
 * Edit screen: previews the video being edited ("key_video_editer_path" when given); generating it leads on to
 * PostMomentVideoActivity (EditListener).
 */
public class TCVideoEditerActivity extends ImmersionActivity {
    private UGCKitVideoEdit mVideoEdit;

    public static UGCKitVideoEdit getVideoEdit(TCVideoEditerActivity activity) {
        return activity.mVideoEdit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoPath = getIntent().getStringExtra("key_video_editer_path");
        // Coming from the cut screen, the path equals the one already set, so initSDK is skipped
        // and the stored cover stays. A different path resets the SDK first. A missing or empty
        // extra keeps whatever the SDK holds.
        if (!TextUtils.isEmpty(videoPath) && !videoPath.equals(VideoEditerSDK.getInstance().getmVideoPath())) {
            VideoEditerSDK.getInstance().initSDK();
            VideoEditerSDK.getInstance().setVideoPath(videoPath);
        }
        mVideoEdit = new UGCKitVideoEdit(this);
        setContentView(mVideoEdit);
        mVideoEdit.getTitleBar().setTitle("下一步", ITitleBarLayout.POSITION.RIGHT);
        mVideoEdit.getTitleBar().setOnRightClickListener(new GenerateClickListener(this));
        mVideoEdit.setOnVideoEditListener(new EditListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preview runs only while the screen is in the foreground, stopped again in onPause.
        mVideoEdit.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoEdit.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoEdit.release();
    }
}
