/*
 * Click handler that checks the selected cut length against the user's allowed video length, then
 * either shows a toast or starts the cut.
 */
package app.video.editor;

import android.view.View;

import com.rentedex.app.bean.UserInfoManager;
import com.rentedex.app.video.videoeditor.TCVideoCutActivity;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import app.util.ToastUtil2;

public class CutClickListener implements View.OnClickListener {
    public final TCVideoCutActivity activity;

    public CutClickListener(TCVideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 裁剪时长超出当前权限允许的秒数时提示
        if (VideoEditerSDK.getInstance().geCutterDuration() > UserInfoManager.get().getChecker().getMaxVideoSeconds() * 1000 + 999) {
            ToastUtil2.show("亲,您的权限只能上传" + UserInfoManager.get().getChecker().getMaxVideoSeconds() + "秒的视频");
        } else {
            TCVideoCutActivity.getVideoCut(activity).startCut();
        }
    }
}
