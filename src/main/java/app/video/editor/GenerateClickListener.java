package app.video.editor;

import android.util.Log;
import android.view.View;

import com.rentedex.app.video.videoeditor.TCVideoEditerActivity;

public class GenerateClickListener implements View.OnClickListener {
    public final TCVideoEditerActivity activity;

    public GenerateClickListener(TCVideoEditerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any exception from startGenerate is logged, and a failed start leaves the screen
        // unchanged.
        try {
            TCVideoEditerActivity.getVideoEdit(activity).startGenerate();
        } catch (Exception e) {
            Log.e("GenerateClickListener", "startGenerate failed", e);
        }
    }
}
