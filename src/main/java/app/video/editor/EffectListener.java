/*
 * Closes the effect screen when the effect kit reports either apply or cancel. This listener sets
 * no result, so the two outcomes leave the activity in the same way.
 */
package app.video.editor;

import com.rentedex.app.video.videoeditor.TCVideoEffectActivity;
import com.tencent.qcloud.ugckit.module.effect.IVideoEffectKit;

public class EffectListener implements IVideoEffectKit.OnVideoEffectListener {
    public final TCVideoEffectActivity activity;

    public EffectListener(TCVideoEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectApply() {
        activity.finish();
    }

    @Override
    public void onEffectCancel() {
        activity.finish();
    }
}
