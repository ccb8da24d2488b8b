// Stand-in for Tencent UGCKit (not served by any registry): the publish screen's callbacks.
package com.tencent.qcloud.ugckit.module.upload;

public interface IVideoPublishKit {
    interface OnPublishListener {
        void onPublishCompleted();

        void onPublishCanceled();
    }
}
