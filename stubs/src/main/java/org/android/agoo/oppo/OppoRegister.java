// Stand-in for the Umeng push vendor channels (org.android.agoo; not served by any registry): registering with
// OPPO's push service needs OPPO's SDK, which is not here, so nothing is registered and pushes
// keep coming through Umeng's own channel.
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
