/*
 * Click handler that closes the video cut screen by finishing its activity.
 */
package app.video.editor;

import android.view.View;

import com.rentedex.app.video.videoeditor.TCVideoCutActivity;

public class CutCloseListener implements View.OnClickListener {
    public final TCVideoCutActivity activity;

    public CutCloseListener(TCVideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
