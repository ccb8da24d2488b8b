// Stand-in for Tencent UGCKit (not served by any registry): the edit screen's callbacks.
package com.tencent.qcloud.ugckit.module.editer;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoEditKit {
    interface OnEditListener {
        void onEditCompleted(UGCKitResult ugcKitResult);

        void onEditCanceled();
    }
}
