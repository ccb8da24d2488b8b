// Stand-in for Tencent UGCKit (not served by any registry): the kit's play reports to Tencent's statistics
// service (a remote service); here they are written to the log.
package com.tencent.qcloud.ugckit.utils;

import android.util.Log;

public class LogReport {
    private static final String TAG = "LogReport";
    private static LogReport sInstance;

    public static synchronized LogReport getInstance() {
        if (sInstance == null) {
            sInstance = new LogReport();
        }
        return sInstance;
    }

    public void reportVodPlaySucc(int event) {
        Log.i(TAG, "vod play success, event " + event);
    }

    public void reportVodPlayFail(int event) {
        Log.i(TAG, "vod play failed, event " + event);
    }
}
