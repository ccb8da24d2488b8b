/*
 * Hosts the UGCKit video effect panel as a full screen. onCreate builds the panel, attaches the
 * EffectListener that reacts to apply or cancel, and starts it. onDestroy releases it.
 */
package com.rentedex.app.video.videoeditor;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.rentedex.app.video.custom.activity.ImmersionActivity;
import com.tencent.qcloud.ugckit.UGCKitVideoEffect;

import app.video.editor.EffectListener;

/**
 * Effect screen over the video being edited; applying or cancelling closes it (EffectListener).
 */
public class TCVideoEffectActivity extends ImmersionActivity {
    private UGCKitVideoEffect mVideoEffect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoEffect = new UGCKitVideoEffect(this);
        setContentView(mVideoEffect);
        mVideoEffect.setOnVideoEffectListener(new EffectListener(this));
        mVideoEffect.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the panel's resources when the screen goes away, pairing with start() in
        // onCreate.
        mVideoEffect.release();
    }
}
