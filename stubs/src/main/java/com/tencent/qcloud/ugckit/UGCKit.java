// Stand-in for Tencent UGCKit (the UGC video kit module of the LiteAV SDK, not served by any registry): the kit's
// application context. init keeps it; without init it is taken from the running application.
package com.tencent.qcloud.ugckit;

import android.content.Context;

public class UGCKit {
    private static Context sAppContext;

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (sAppContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                sAppContext = (Context) app;
            } catch (Exception e) {
                // no running application
            }
        }
        return sAppContext;
    }
}
