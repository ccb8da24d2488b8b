/*
 * Joins several picked videos into one, using the UGCKit video-join view and the list of
 * TCVideoFileInfo from the launching intent. The right title-bar button starts the join. The
 * listener then does one of three things: it shows the error code and message as a toast, sends
 * the joined file's path on to TCVideoCutActivity, or closes on cancel. Unlike the picture join,
 * this screen loads nothing into the editor SDK; the cut screen gets only the path extra.
 */
package com.rentedex.app.video.videojoiner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.rentedex.app.video.custom.activity.ImmersionActivity;
import com.rentedex.app.video.videoeditor.TCVideoCutActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoJoin;
import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.join.IVideoJoinKit;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Joins the videos picked in the picker ("multi_video"); the joined video goes on to the cut screen.
 */
public class TCVideoJoinerActivity extends ImmersionActivity {
    private UGCKitVideoJoin mVideoJoin;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoJoin = new UGCKitVideoJoin(this);
        setContentView(mVideoJoin);
        // The extra comes back as a Serializable, so the cast to a list is unchecked; the
        // annotation on onCreate suppresses that warning.
        mVideoJoin.setVideoJoinList((ArrayList<TCVideoFileInfo>) getIntent().getSerializableExtra("multi_video"));
        mVideoJoin.getTitleBar().setTitle("下一步", ITitleBarLayout.POSITION.RIGHT);
        mVideoJoin.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoJoin.startJoin();
            }
        });
        mVideoJoin.setOnVideoJoinListener(new IVideoJoinKit.OnVideoJoinListener() {
            @Override
            public void onJoinCompleted(UGCKitResult ugcKitResult) {
                if (ugcKitResult.errorCode != 0) {
                    ToastUtil.toastShortMessage("join video failed. error code:" + ugcKitResult.errorCode + ",desc msg:" + ugcKitResult.descMsg);
                    return;
                }
                // The incoming intent is reused, keeping its extras, and retargeted at the cut
                // screen; finish() then takes this screen off the back stack.
                Intent intent = getIntent();
                intent.setClass(TCVideoJoinerActivity.this, TCVideoCutActivity.class);
                intent.putExtra("key_video_editer_path", ugcKitResult.outputPath);
                startActivity(intent);
                finish();
            }

            @Override
            public void onJoinCanceled() {
                finish();
            }
        });
    }
}
