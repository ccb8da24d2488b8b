// Stand-in for the Umeng push vendor channels (org.android.agoo; not served by any registry): registering with
// Huawei's push service needs Huawei's SDK, which is not here, so nothing is registered and
// pushes keep coming through Umeng's own channel.
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
