/*
 * Receives the outcome of the video edit kit. On success it stores the output video and cover
 * paths in the shared VideoEditerSDK, forwards the editor's own intent to the post-moment screen
 * and closes the editor. A failure shows a toast and keeps the editor open, and a cancel just
 * closes it.
 */
package app.video.editor;

import android.content.Intent;

import com.rentedex.app.video.custom.activity.PostMomentVideoActivity;
import com.rentedex.app.video.videoeditor.TCVideoEditerActivity;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

public class EditListener implements IVideoEditKit.OnEditListener {
    public final TCVideoEditerActivity activity;

    public EditListener(TCVideoEditerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditCanceled() {
        activity.finish();
    }

    @Override
    public void onEditCompleted(UGCKitResult ugcKitResult) {
        if (ugcKitResult.errorCode == 0) {
            VideoEditerSDK.getInstance().setVideoPath(ugcKitResult.outputPath);
            VideoEditerSDK.getInstance().setConverPath(ugcKitResult.coverPath);
            // Reusing the incoming intent with only its target class changed carries all of the
            // editor's extras over to the next screen.
            Intent intent = activity.getIntent();
            intent.setClass(activity, PostMomentVideoActivity.class);
            activity.startActivity(intent);
            // Finishing right after the launch takes the editor out of the back stack.
            activity.finish();
            // The early return keeps the failure toast below for the non-zero error path only.
            return;
        }
        ToastUtil.toastShortMessage("edit video failed. error code:" + ugcKitResult.errorCode + ",desc msg:" + ugcKitResult.descMsg);
    }
}
