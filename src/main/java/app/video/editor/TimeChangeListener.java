/*
 * Keeps the cover preview in step with the timeline scrubber by storing the picked time on the
 * activity and showing the frame for that time.
 */
package app.video.editor;

import android.graphics.Bitmap;

import com.rentedex.app.video.videoeditor.SeleteCoverActivity;
import com.tencent.qcloud.ugckit.module.TimeLineViewZ;

public class TimeChangeListener implements TimeLineViewZ.OnTimeChangeListener {
    public final SeleteCoverActivity activity;

    public TimeChangeListener(SeleteCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChange(int progress, long time) {
        // The time is stored before the frame lookup because the next line reads it back.
        // CoverSaveTask later uses the same stored time.
        SeleteCoverActivity.setCurrentTime(activity, time);
        Bitmap bitmap = SeleteCoverActivity.getTimeLineView(activity).getVideoProgressController().getCurretPositionBitmap(SeleteCoverActivity.getCurrentTime(activity));
        SeleteCoverActivity.getCoverView(activity).setImageBitmap(bitmap);
    }
}
