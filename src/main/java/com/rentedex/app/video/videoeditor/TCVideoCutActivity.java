/*
 * Shows the tencent UGCKit cut view for the video path in the intent. CutClickListener,
 * CutCloseListener and CutListener handle the title bar and cut events. When a cut result arrives,
 * handleCutResult stores the output video and cover in the shared VideoEditerSDK and passes this
 * activity's own intent on to the editor. release runs in onDestroy to free the cut view.
 */
package com.rentedex.app.video.videoeditor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.rentedex.app.video.custom.activity.ImmersionActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoCut;
import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import app.video.editor.CutClickListener;
import app.video.editor.CutCloseListener;
import app.video.editor.CutListener;

/**
 * Cut screen: picks the range of the video passed in "key_video_editer_path"; the cut video goes on to the editor.
 */
public class TCVideoCutActivity extends ImmersionActivity {
    private UGCKitVideoCut mVideoCut;

    /**
     * Lets the separate listener classes reach the cut view, which is private.
     */
    public static UGCKitVideoCut getVideoCut(TCVideoCutActivity activity) {
        return activity.mVideoCut;
    }

    /**
     * The cut video and its cover become the ones being edited, and the editor opens on this activity's intent.
     */
    public static void handleCutResult(TCVideoCutActivity activity, UGCKitResult ugcKitResult) {
        // Setting the path here means the editor sees a matching path and keeps the SDK state,
        // cover included, instead of reinitialising.
        VideoEditerSDK.getInstance().setVideoPath(ugcKitResult.outputPath);
        VideoEditerSDK.getInstance().setConverPath(ugcKitResult.coverPath);
        // Reuses this intent, so any extras the screen was started with pass on to the editor.
        Intent intent = activity.getIntent();
        intent.setClass(activity, TCVideoEditerActivity.class);
        intent.putExtra("key_video_editer_path", ugcKitResult.outputPath);
        activity.startActivity(intent);
        // Finishing removes the cut screen, so going back from the editor skips it.
        activity.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoCut = new UGCKitVideoCut(this);
        setContentView(mVideoCut);
        mVideoCut.getTitleBar().setTitle("下一步", ITitleBarLayout.POSITION.RIGHT);
        mVideoCut.getTitleBar().setOnBackClickListener(new CutCloseListener(this));
        mVideoCut.getTitleBar().setOnRightClickListener(new CutClickListener(this));
        mVideoCut.setOnCutListener(new CutListener(this));
        // A missing extra passes null to the cut view.
        mVideoCut.setVideoPath(getIntent().getStringExtra("key_video_editer_path"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoCut.release();
    }
}
