// Stand-in for Tencent UGCKit (not served by any registry): loads the kit's effect configuration into the editing
// draft; the stand-in has no effects, so there is nothing to load.
package com.tencent.qcloud.ugckit.module.effect;

public class ConfigureLoader {
    private static ConfigureLoader sInstance;

    public static synchronized ConfigureLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigureLoader();
        }
        return sInstance;
    }

    public void loadConfigToDraft() {
    }
}
