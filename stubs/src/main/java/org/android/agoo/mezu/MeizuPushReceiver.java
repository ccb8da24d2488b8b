// Stand-in for the Umeng push vendor channels (org.android.agoo; not served by any registry): the receiver for
// Meizu push. Without Meizu's SDK nothing is sent to it, so it does nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
