// Stand-in for Tencent UGCKit (not served by any registry): the edit screen's view: the preview of the video in
// VideoEditerSDK (the stand-in has no filters, music or effects) and startGenerate, which generates the video and
// reports it, with its cover, to the edit listener; stop ends the preview; the back button cancels.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.PlayerManagerKit;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;

public class UGCKitVideoEdit extends UGCKitEditBase {
    private IVideoEditKit.OnEditListener mListener;

    public UGCKitVideoEdit(Context context) {
        this(context, null);
    }

    public UGCKitVideoEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onEditCanceled();
            }
        });
    }

    public void start() {
        preview();
    }

    public void stop() {
        PlayerManagerKit.getInstance().stopPlay();
    }

    public void setOnVideoEditListener(IVideoEditKit.OnEditListener listener) {
        mListener = listener;
    }

    public void startGenerate() {
        generate("edit_", new ResultCallback() {
            @Override
            public void onResult(UGCKitResult result) {
                if (mListener != null) mListener.onEditCompleted(result);
            }
        });
    }
}
