// Stand-in for the Umeng push vendor channels (org.android.agoo; not served by any registry): registering with
// Xiaomi's push service needs Xiaomi's SDK, which is not here, so nothing is registered and
// pushes keep coming through Umeng's own channel.
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
