// Stand-in for the Umeng push vendor channels (org.android.agoo; not served by any registry): registering with
// vivo's push service needs vivo's SDK, which is not here, so nothing is registered and pushes
// keep coming through Umeng's own channel.
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
