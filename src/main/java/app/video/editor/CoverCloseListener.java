/*
 * Click handler that closes the cover-selection screen by finishing its activity, without setting
 * any result here.
 */
package app.video.editor;

import android.view.View;

import com.rentedex.app.video.videoeditor.SeleteCoverActivity;

public class CoverCloseListener implements View.OnClickListener {
    public final SeleteCoverActivity activity;

    public CoverCloseListener(SeleteCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
