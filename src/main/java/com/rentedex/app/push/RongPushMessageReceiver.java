/*
 * Renames the IM SDK receiver's callbacks to shorter hooks. Arrived and clicked notifications go
 * to abstract methods that each subclass must implement, and their boolean results are returned
 * unchanged. Vendor-channel state goes to onPushState.
 */
package com.rentedex.app.push;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * The IM push receiver under the names the app's receiver overrides: arrived, clicked and the vendor channel's state.
 */
public abstract class RongPushMessageReceiver extends PushMessageReceiver {

    /**
     * Does nothing by default; a subclass overrides it only if it needs the state.
     */
    public void onPushState(PushType pushType, String action, long resultCode) {
    }

    public abstract boolean onNotificationArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return onNotificationArrived(context, pushType, message);
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        return onNotificationClicked(context, pushType, message);
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        onPushState(pushType, action, resultCode);
    }
}
