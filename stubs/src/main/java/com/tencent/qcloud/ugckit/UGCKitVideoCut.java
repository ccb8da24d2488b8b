// Stand-in for Tencent UGCKit (not served by any registry): the cut screen's view: the preview, two bars that set
// the start and end of the cut range (kept in VideoEditerSDK), and startCut, which generates the video and reports
// the result to the cut listener.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

public class UGCKitVideoCut extends UGCKitEditBase {
    private final SeekBar mStartBar;
    private final SeekBar mEndBar;
    private IVideoCutKit.OnCutListener mListener;
    private long mDuration;

    public UGCKitVideoCut(Context context) {
        this(context, null);
    }

    public UGCKitVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStartBar = new SeekBar(context);
        mEndBar = new SeekBar(context);
        addView(mStartBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mEndBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                long start = mStartBar.getProgress();
                long end = Math.max(start, mEndBar.getProgress());
                VideoEditerSDK.getInstance().setCutterStartTime(start, end);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mStartBar.setOnSeekBarChangeListener(rangeListener);
        mEndBar.setOnSeekBarChangeListener(rangeListener);
        mTitleBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mListener != null) mListener.onCutterCanceled();
            }
        });
    }

    public void setVideoPath(String videoPath) {
        VideoEditerSDK sdk = VideoEditerSDK.getInstance();
        sdk.initSDK();
        sdk.setVideoPath(videoPath);
        mDuration = sdk.getCutterEndTime();
        mStartBar.setMax((int) mDuration);
        mEndBar.setMax((int) mDuration);
        mStartBar.setProgress(0);
        mEndBar.setProgress((int) mDuration);
        preview();
    }

    public void setOnCutListener(IVideoCutKit.OnCutListener listener) {
        mListener = listener;
    }

    public void startCut() {
        generate("cut_", new ResultCallback() {
            @Override
            public void onResult(UGCKitResult result) {
                if (mListener != null) mListener.onCutterCompleted(result);
            }
        });
    }
}
