// Stand-in for Tencent UGCKit (not served by any registry): the kit's short toast, shown on the main thread.
package com.tencent.qcloud.ugckit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKit;

public class ToastUtil {
    public static void toastShortMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (UGCKit.getAppContext() != null) {
                    Toast.makeText(UGCKit.getAppContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
