// Stand-in for Tencent UGCKit (not served by any registry): the effect screen's callbacks.
package com.tencent.qcloud.ugckit.module.effect;

public interface IVideoEffectKit {
    interface OnVideoEffectListener {
        void onEffectApply();

        void onEffectCancel();
    }
}
