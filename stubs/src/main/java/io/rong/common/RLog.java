// Stand-in for the RongCloud IM SDK (not served by any registry): the SDK's log helper, writing to android.util.Log.
package io.rong.common;

import android.util.Log;

public class RLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
