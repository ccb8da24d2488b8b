/*
 * Handles Rong push callbacks for the app. Push-state changes go straight to the base class.
 * Arrival is not handled here. A click on a notification whose source is anything other than
 * FROM_ADMIN brings up MainActivity with TYPE set to 2.
 */
package com.rentedex.app.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.rentedex.app.pages.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

public class RongNotificationReceiver extends RongPushMessageReceiver {

    /**
     * Returns true only when the package manager resolves at least one activity for the intent; a
     * null result counts as none.
     */
    private boolean hasResolvableActivity(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return (list == null ? 0 : list.size()) > 0;
    }

    @Override
    public void onPushState(PushType pushType, String action, long resultCode) {
        super.onPushState(pushType, action, resultCode);
    }

    @Override
    public boolean onNotificationArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Returns false for every arrival, doing no work of its own.
        return false;
    }

    @Override
    public boolean onNotificationClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {


        // 非后台推送的消息：打开主页
        if (!pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            pushNotificationMessage.getTargetId();

            Intent intent = new Intent(context, MainActivity.class);
            // MainActivity reads this value to tell this entry apart from other launch paths.
            intent.putExtra("TYPE", 2);
            // NEW_TASK is needed because the receiver's context is not an activity.
            // RESET_TASK_IF_NEEDED lets an existing task be brought forward rather than stacked
            // upon.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            context.startActivity(intent);

        }

        // Returns false for both sources, whether or not an activity was started.
        return false;
    }
}
