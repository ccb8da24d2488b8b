/*
 * Shows a full-screen publish screen for a video and its cover image, both passed in by the
 * launching Intent. onCreate reads the video path, the cover path and a cache flag from the extras
 * and hands them to the UGCKit publish view. It then attaches a VideoPublishListener built with
 * this activity, and onDestroy releases that view. The static exit helper lets outside code close
 * the page through the private finish wrapper.
 */
package com.rentedex.app.video.videopublish;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.common.base.video.publish.VideoPublishListener;
import com.rentedex.app.R;
import com.rentedex.app.video.custom.activity.ImmersionActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoPublish;

public class TCVideoPublisherActivity extends ImmersionActivity {
    public String videoPath = null;
    public String coverPath = null;
    public UGCKitVideoPublish publishView;
    public boolean cacheEnabled;



    public static void exit(TCVideoPublisherActivity activity) {
        activity.finishPage();
    }

    private void finishPage() {
        finish();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature is accepted only before any content is added, so the window is set
        // up before setContentView.
        setupWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_publisher);

        //前一个页面传过来的视频与封面路径
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        coverPath = getIntent().getStringExtra("coverpath");
        // The flag is false when the extra is absent and goes unchanged into setCacheEnable below.
        cacheEnabled = getIntent().getBooleanExtra("nocache", false);
        publishView = findViewById(R.id.video_publish_layout);
        publishView.setPublishPath(videoPath, coverPath);
        publishView.setCacheEnable(cacheEnabled);
        publishView.setOnPublishListener(new VideoPublishListener(this));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // publishView is assigned only in onCreate, so this release depends on onCreate having
        // found the layout view.
        publishView.release();

    }


}
