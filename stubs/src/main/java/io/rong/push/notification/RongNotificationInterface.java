// Stand-in for the RongCloud IM SDK (not served by any registry): the push module's own notifications.
package io.rong.push.notification;

import android.content.Context;

public class RongNotificationInterface {

    /**
     * Removes the notifications the push module posted. This stand-in posts none (arrived pushes
     * go to the app's PushMessageReceiver), so there is nothing to remove.
     */
    public static void removeAllPushNotification(Context context) {
    }
}
