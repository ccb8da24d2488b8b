// Stand-in for Tencent UGCKit (not served by any registry): the kit's implementation entry, which hands out the same
// application context as UGCKit.
package com.tencent.qcloud.ugckit;

import android.content.Context;

public class UGCKitImpl {
    public static Context getAppContext() {
        return UGCKit.getAppContext();
    }
}
