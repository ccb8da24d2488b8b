// Stand-in for Tencent UGCKit (not served by any registry): the preview area of the edit screens. Nothing is
// rendered; it shows the frame of the video being edited at the preview player's time (Android's
// MediaMetadataRetriever), refreshed when the player pauses, finishes or previews a time.
package com.tencent.qcloud.ugckit.module.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

public class VideoPlayLayout extends FrameLayout implements PlayerManagerKit.OnPreviewListener {
    private final ImageView mFrameView;
    private int mLastTime;

    public VideoPlayLayout(Context context) {
        this(context, null);
    }

    public VideoPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFrameView = new ImageView(context);
        mFrameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mFrameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initPlayerLayout() {
        showFrame(VideoEditerSDK.getInstance().getCutterStartTime());
        PlayerManagerKit.getInstance().addOnPreviewLitener(this);
    }

    private void showFrame(long timeMs) {
        String path = VideoEditerSDK.getInstance().getmVideoPath();
        if (path == null) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) mFrameView.setImageBitmap(frame);
        } catch (RuntimeException e) {
            // unreadable file: the last frame stays
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPreviewProgress(int time) {
        mLastTime = time;
        if (PlayerManagerKit.getInstance().getCurrentState() != PlayerManagerKit.STATE_PLAY
                && PlayerManagerKit.getInstance().getCurrentState() != PlayerManagerKit.STATE_RESUME) {
            showFrame(time);
        }
    }

    @Override
    public void onPreviewFinish() {
        showFrame(mLastTime);
    }
}
