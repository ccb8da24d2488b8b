/*
 * Holds a Context and passes it to AesUtils.init when onCreate runs; onTrimMemory ignores its
 * level and does nothing.
 */
package com.evvator.android.radlib;

import android.content.Context;

import com.evvator.android.radlib.crypto.AesUtils;

public class AppDelegate {

    private final Context context;

    public AppDelegate(Context context) {
        this.context = context;
    }

    public void onCreate() {

        AesUtils.init(context);

    }

    public void onTrimMemory(int level) {

    }

}
