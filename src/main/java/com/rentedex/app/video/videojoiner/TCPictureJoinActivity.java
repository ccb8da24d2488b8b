/*
 * Turns the picture paths passed in the launching intent into one video, using the UGCKit
 * picture-join view. A tap on the title bar's right button starts the join. The join listener then
 * picks the next step: on an error it shows a toast and stays, on success it hands the result to
 * the shared VideoEditerSDK and opens the editor, and on cancel it just closes.
 */
package com.rentedex.app.video.videojoiner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.rentedex.app.video.custom.activity.ImmersionActivity;
import com.rentedex.app.video.videoeditor.TCVideoEditerActivity;
import com.tencent.qcloud.ugckit.UGCKitPictureJoin;
import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.join.IVideoJoinKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

/**
 * Makes a video from the pictures picked in the picker ("pic_list"); the video goes on to the editor.
 */
public class TCPictureJoinActivity extends ImmersionActivity {
    private UGCKitPictureJoin mPictureJoin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPictureJoin = new UGCKitPictureJoin(this);
        setContentView(mPictureJoin);
        mPictureJoin.setInputPictureList(getIntent().getStringArrayListExtra("pic_list"));
        mPictureJoin.getTitleBar().setTitle("下一步", ITitleBarLayout.POSITION.RIGHT);
        mPictureJoin.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPictureJoin.startJoin();
            }
        });
        mPictureJoin.setOnPictureJoinListener(new IVideoJoinKit.OnVideoJoinListener() {
            @Override
            public void onJoinCompleted(UGCKitResult ugcKitResult) {
                // Any non-zero error code counts as a failure, so the screen stays open and the
                // user can tap again.
                if (ugcKitResult.errorCode != 0) {
                    ToastUtil.toastShortMessage("picture join failed. error code:" + ugcKitResult.errorCode + ",desc msg:" + ugcKitResult.descMsg);
                    return;
                }
                // The shared editor SDK is initialised and given the joined file before the editor
                // screen is started.
                VideoEditerSDK.getInstance().initSDK();
                VideoEditerSDK.getInstance().setVideoPath(ugcKitResult.outputPath);
                // Reusing the incoming intent carries its extras, the picture list included, on to
                // the editor next to the new path.
                Intent intent = getIntent();
                intent.setClass(TCPictureJoinActivity.this, TCVideoEditerActivity.class);
                intent.putExtra("key_video_editer_path", ugcKitResult.outputPath);
                startActivity(intent);
                // Finishing here takes the join screen off the back stack.
                finish();
            }

            @Override
            public void onJoinCanceled() {
                finish();
            }
        });
    }
}
