/*
 * Receives push notification callbacks. Arrivals are left alone, and a click on a notification
 * whose source type is not FROM_ADMIN opens MainActivity.
 */
package com.rentedex.app.push;

import android.content.Context;
import android.content.Intent;

import com.rentedex.app.pages.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushMessageContent) {

        // 非后台推送的通知被点击时启动主页面
        if (!pushMessageContent.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {

            String targetId = pushMessageContent.getTargetId();

            // A receiver's context is not an Activity, so NEW_TASK is needed to start one;
            // RESET_TASK_IF_NEEDED resets the task when it is brought forward.
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
            return false;
        }
        // Both branches return false, and FROM_ADMIN clicks start nothing here.
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
    }

}
