// Stand-in for Tencent UGCKit (not served by any registry): the effect screen's view: the preview of the video in
// VideoEditerSDK (the stand-in has no effects to add); the title bar's buttons apply or cancel.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qcloud.ugckit.module.effect.IVideoEffectKit;

public class UGCKitVideoEffect extends UGCKitEditBase {
    private IVideoEffectKit.OnVideoEffectListener mListener;

    public UGCKitVideoEffect(Context context) {
        this(context, null);
    }

    public UGCKitVideoEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onEffectCancel();
            }
        });
        mTitleBar.setOnRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onEffectApply();
            }
        });
    }

    public void start() {
        preview();
    }

    public void setOnVideoEffectListener(IVideoEffectKit.OnVideoEffectListener listener) {
        mListener = listener;
    }
}
