/*
 * Holds the context given at construction and passes it to AesCrypto's base-directory setup when
 * initCrypto runs; trimMemory does nothing.
 */
package app.core2;

import android.content.Context;

import app.crypto.AesCrypto;

public class AppCore {

    public final Context context;

    public AppCore(Context context) {
        this.context = context;
    }


    public void initCrypto() {
        AesCrypto.setBaseDir(context);
    }

    public void trimMemory(int level) {

    }
}
