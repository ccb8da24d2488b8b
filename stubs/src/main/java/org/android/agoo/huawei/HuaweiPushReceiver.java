// Stand-in for the Umeng push vendor channels (org.android.agoo; not served by any registry): the receiver for
// Huawei push's token, messages and connection state. Without Huawei's SDK nothing is sent to it,
// so it hands nothing on; subclasses override the callbacks.
package org.android.agoo.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HuaweiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Returns whether the message was handled; this one handles none. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
