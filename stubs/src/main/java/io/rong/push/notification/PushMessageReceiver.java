// Stand-in for the RongCloud IM SDK (not served by any registry): the app's push receiver base; gets the broadcasts that
// PushManager sends for arrived or clicked push messages. An arrived message the app's receiver leaves unhandled (false) is
// shown by the push module itself, as the SDK does; tapping it comes back here as "clicked".
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushType pushType = PushType.valueOf(intent.getStringExtra("pushType"));
        if (ACTION_THIRD_PARTY_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(pushType, intent.getStringExtra("pushAction"), intent.getLongExtra("resultCode", 0));
            return;
        }
        String source = intent.getStringExtra("sourceType");
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("targetId"),
                source == null ? PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE : PushNotificationMessage.PushSourceType.valueOf(source),
                intent.getStringExtra("pushTitle"), intent.getStringExtra("pushContent"));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, pushType, message)) {
                RongNotificationInterface.sendNotification(context, pushType, message);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
