// Stand-in for Tencent UGCKit (not served by any registry): the cut screen's callbacks.
package com.tencent.qcloud.ugckit.module.cut;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoCutKit {
    interface OnCutListener {
        void onCutterCompleted(UGCKitResult ugcKitResult);

        void onCutterCanceled();
    }
}
