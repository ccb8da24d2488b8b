// Stand-in for Tencent UGCKit (not served by any registry): the join screens' callbacks.
package com.tencent.qcloud.ugckit.module.join;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoJoinKit {
    interface OnVideoJoinListener {
        void onJoinCompleted(UGCKitResult ugcKitResult);

        void onJoinCanceled();
    }
}
