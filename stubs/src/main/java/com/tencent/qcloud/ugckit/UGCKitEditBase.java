// Stand-in for Tencent UGCKit (not served by any registry): what the kit's editing screens share: a title bar over
// the preview of the video in VideoEditerSDK, and "generating" the video (TXVideoEditer copies it) into the app's
// files folder, with its progress in the title and a cover taken from the first frame of the cut range. Results come
// back on the main thread.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.cut.VideoPlayLayout;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class UGCKitEditBase extends LinearLayout {
    public interface ResultCallback {
        void onResult(UGCKitResult result);
    }

    protected final TitleBarLayout mTitleBar;
    protected final VideoPlayLayout mVideoPlayLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UGCKitEditBase(Context context) {
        this(context, null);
    }

    public UGCKitEditBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mVideoPlayLayout = new VideoPlayLayout(context);
        addView(mVideoPlayLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    protected void preview() {
        mVideoPlayLayout.initPlayerLayout();
        PlayerManagerKit.getInstance().startPlay();
    }

    public void release() {
        PlayerManagerKit.getInstance().stopPlay();
        PlayerManagerKit.getInstance().removeAllPreviewListener();
    }

    protected void generate(final String prefix, final ResultCallback callback) {
        final VideoEditerSDK sdk = VideoEditerSDK.getInstance();
        sdk.initSDK();
        TXVideoEditer editer = sdk.getEditer();
        editer.setVideoPath(sdk.getmVideoPath());
        File dir = new File(getContext().getExternalFilesDir(null) != null ? getContext().getExternalFilesDir(null) : getContext().getFilesDir(), "txrtmp");
        dir.mkdirs();
        long stamp = System.currentTimeMillis();
        final File output = new File(dir, prefix + stamp + ".mp4");
        final File cover = new File(dir, prefix + stamp + ".jpg");
        editer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(final float progress) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTitleBar.setTitle((int) (progress * 100) + "%", ITitleBarLayout.POSITION.MIDDLE);
                    }
                });
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult generateResult) {
                final UGCKitResult result = new UGCKitResult();
                result.errorCode = generateResult.retCode;
                result.descMsg = generateResult.descMsg;
                if (generateResult.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
                    result.outputPath = output.getAbsolutePath();
                    result.coverPath = saveCover(output.getAbsolutePath(), sdk.getCutterStartTime(), cover);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
        editer.generateVideo(0, output.getAbsolutePath());
    }

    private static String saveCover(String videoPath, long timeMs, File cover) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) return null;
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
