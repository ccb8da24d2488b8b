// Stand-in for Tencent UGCKit (not served by any registry): the publish screen's view: a title bar and a status
// line; the right button uploads the video and cover with TXUGCPublish and shows the progress and the outcome, the
// back button cancels. The stand-in has no upload signature, so TXUGCPublish reports a failure.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.upload.IVideoPublishKit;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

public class UGCKitVideoPublish extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final TextView mStatus;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mVideoPath;
    private String mCoverPath;
    private boolean mCacheEnable;
    private TXUGCPublish mPublish;
    private IVideoPublishKit.OnPublishListener mListener;

    public UGCKitVideoPublish(Context context) {
        this(context, null);
    }

    public UGCKitVideoPublish(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mTitleBar.setTitle("发布", ITitleBarLayout.POSITION.RIGHT);
        addView(mTitleBar);
        mStatus = new TextView(context);
        addView(mStatus);
        mTitleBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onPublishCanceled();
            }
        });
        mTitleBar.setOnRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    public void setPublishPath(String videoPath, String coverPath) {
        mVideoPath = videoPath;
        mCoverPath = coverPath;
    }

    public void setCacheEnable(boolean enable) {
        mCacheEnable = enable;
    }

    public void setOnPublishListener(IVideoPublishKit.OnPublishListener listener) {
        mListener = listener;
    }

    private void publish() {
        mPublish = new TXUGCPublish(getContext(), TCUserMgr.getInstance().getUserId());
        mPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(final long uploadBytes, final long totalBytes) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setText((totalBytes == 0 ? 0 : uploadBytes * 100 / totalBytes) + "%");
                    }
                });
            }

            @Override
            public void onPublishComplete(final TXUGCPublishTypeDef.TXPublishResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.retCode == TXUGCPublishTypeDef.PUBLISH_RESULT_OK) {
                            if (mListener != null) mListener.onPublishCompleted();
                        } else {
                            mStatus.setText(result.descMsg);
                        }
                    }
                });
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.videoPath = mVideoPath;
        param.coverPath = mCoverPath;
        mPublish.publishVideo(param);
    }

    public void release() {
        if (mPublish != null) mPublish.setListener(null);
        mHandler.removeCallbacksAndMessages(null);
    }
}
