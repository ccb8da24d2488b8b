/*
 * Serves as a base activity that sets up a light, non-translucent status bar in onCreate. It also
 * creates a LoadingController on the support fragment manager that subclasses drive through
 * scheduleLoading and cancelLoading. While immersive is true, it repaints the title bar black on
 * every resume.
 */
package com.rentedex.app.video.custom.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.rentedex.app.R;

import com.evvator.android.radwidget.util.StatusBarUtil;
import app.ui.base.fragment.LoadingController;
import com.evvator.android.radui.mvp.TitleBarHelper;
import com.evvator.android.radwidget.statusbar.StatusBarHelper;

public class ImmersionActivity extends AppCompatActivity {

    /**
     * Read on each onResume, so setting it to false before resume skips the black title bar.
     */
    public boolean immersive = true;

    /**
     * Null until onCreate, so the loading methods must not be called earlier.
     */
    public LoadingController loadingController;

    /**
     * cancelLoading cancels any pending loading show; scheduleLoading schedules one.
     */
    public void cancelLoading() {
        loadingController.cancelPending();
    }

    public void scheduleLoading() {
        loadingController.scheduleShow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the support fragment manager is ready to be handed over.
        loadingController = new LoadingController(getSupportFragmentManager());

        StatusBarHelper.setLightMode(this,true);
        StatusBarUtil.setTranslucent(this,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersive) {
            // Looks up the title bar from the android.R.id.content root of the decor view and
            // colours it black.
            TitleBarHelper.setTitleBarColor(getWindow().getDecorView().findViewById(android.R.id.content), ContextCompat.getColor(this,R.color.black));
        }
    }


}
