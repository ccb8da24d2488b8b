// Stand-in for the RongCloud IM SDK (not served by any registry): storage helpers.
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Build;

public class KitStorageUtils {

    /** True when both the device and the app's target are Android 10 (Q) or later (scoped storage). */
    public static boolean isBuildAndTargetForQ(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }
}
