/*
 * Click handler for the save-cover button that moves the frame capture and file write to a
 * background TaskExecutor task.
 */
package app.video.editor;

import android.view.View;

import com.rentedex.app.video.videoeditor.SeleteCoverActivity;

import app.chat.message.TaskExecutor;

public class SaveCoverClickListener implements View.OnClickListener {
    public final SeleteCoverActivity activity;

    public SaveCoverClickListener(SeleteCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click submits its own CoverSaveTask, so repeated taps queue repeated saves of the
        // same thumbnail file.
        TaskExecutor.getInstance().execute(new CoverSaveTask(this));
    }
}
