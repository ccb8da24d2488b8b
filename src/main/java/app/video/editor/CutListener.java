/*
 * Receives the outcome of the video cut kit for the cut activity. On success it hands the result
 * to the activity's handleCutResult. On failure it shows a toast with the error code and message,
 * and a cancel is only logged.
 */
package app.video.editor;

import android.util.Log;

import com.rentedex.app.video.videoeditor.TCVideoCutActivity;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

public class CutListener implements IVideoCutKit.OnCutListener {
    public final TCVideoCutActivity activity;

    public CutListener(TCVideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCutterCompleted(UGCKitResult ugcKitResult) {
        Log.i("TCVideoCutActivity", "onCutterCompleted");
        // An errorCode of 0 is the only case treated as success. Any other value keeps the user on
        // the cut screen with a toast.
        if (ugcKitResult.errorCode == 0) {
            TCVideoCutActivity.handleCutResult(activity, ugcKitResult);
        } else {
            ToastUtil.toastShortMessage("cut video failed. error code:" + ugcKitResult.errorCode + ",desc msg:" + ugcKitResult.descMsg);
        }
    }

    @Override
    public void onCutterCanceled() {
        // Cancelling leaves the activity open; nothing beyond the log happens.
        Log.i("TCVideoCutActivity", "onCutterCanceled");
    }
}
