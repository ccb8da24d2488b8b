/*
 * Posts app notifications through one lazily created singleton. The first get() builds it and, on
 * API 26 and up, registers the high-importance "main" channel. Every notifyChannel overload ends
 * in the four-argument version, which builds a notification on that channel, wraps the intent in a
 * one-shot PendingIntent and posts it. The static counter sNotificationId is shared state: it
 * serves as both the PendingIntent request code and the notification id, then advances, so each
 * post gets a new slot.
 */
package com.rentedex.app.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rentedex.app.MyApp;
import com.rentedex.app.R;
import com.rentedex.app.pages.MainActivity;

public class NotificationHelper {

    /**
     * Used both to create the channel and to post, so the two must match. Once a channel exists on
     * a device, recreating it does not change its lights or vibration settings.
     */
    private final static String DEFAULT_CHANNEL_ID = "main";
    private static final String DEFAULT_CHANNEL_SOUND = "sound";
    private static NotificationHelper sNotificationHelper;

    /**
     * Starts at 0 and grows by one per posted notification, so new notifications do not replace
     * earlier ones.
     */
    private static int sNotificationId;

    public static NotificationHelper get() {
        if (sNotificationHelper == null) {
            sNotificationHelper = new NotificationHelper();
            sNotificationHelper.initChannels();
        }
        return sNotificationHelper;
    }

    private void initChannels() {

        // 通知管理器
        NotificationManager notificationManager = (NotificationManager)
                MyApp.get().getSystemService(Context.NOTIFICATION_SERVICE);

        // API 26级及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0; older versions ignore the channel id given to
            // NotificationCompat.Builder.
            buildMainChannel(notificationManager);
        }
    }

    private void buildMainChannel(NotificationManager notificationManager) {

        String channelId = DEFAULT_CHANNEL_ID;
        String channelName = MyApp.get().getString(R.string.notification_channel_name);
        String channelDescription = MyApp.get().getString(R.string.notification_channel_description);

        // 重要性级别
        int importanceLevel = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(
                channelId, channelName, importanceLevel);

        notificationChannel.setDescription(channelDescription);

        // LED灯
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);

        // 震动
        notificationChannel.enableVibration(true);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public void notifyChannel(Context context, Intent intent, String title, String text) {

        NotificationManager notificationManager =
                (NotificationManager) MyApp.get().getSystemService(Context.NOTIFICATION_SERVICE);

        // PRIORITY_MAX matters only below API 26; from API 26 on, the channel's importance
        // decides.
        Notification notification = new NotificationCompat.Builder(MyApp.get(), DEFAULT_CHANNEL_ID)
                .setContentTitle(title)              // 标题
                .setContentText(text)                // 内容
                .setContentIntent(getPendingIntent(context, intent))      // 启动Activity PendingIntent
                .setTicker("")                       // 自动显示消息滚动文本
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.notification_small_icon)
                .build();
        // Plain assignment, not |=, so only FLAG_AUTO_CANCEL stays set and tapping the
        // notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        if (notificationManager != null) {
            // Post-increment: the first call posts id 0, the same value getPendingIntent read as
            // its request code, and leaves the counter at 1.
            notificationManager.notify(sNotificationId++, notification);
        }
    }

    public void notifyChannel(String title, String text, boolean world) {
        notifyChannel(MyApp.get(), getDefaultIntent(MyApp.get()), title, text);
    }

    public void notifyChannel(String title, String text) {
        notifyChannel(title, text, true);
    }

    private PendingIntent getDefaultPendingIntent(Context context, final int flags) {
        final Intent intent = new Intent(context, MainActivity.class);
        // An Application context can start an activity only with NEW_TASK, and CLEAR_TASK also
        // drops the existing task so MainActivity starts fresh.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return PendingIntent.getActivity(context, sNotificationId, intent, flags);
    }

    public Intent getDefaultIntent(Context context) {
        Intent intent;
        intent = new Intent(context, MainActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    private PendingIntent getPendingIntent(Context context, Class intentClass) {
        Intent intent;
        intent = new Intent(context, intentClass);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return PendingIntent.getActivity(context, sNotificationId, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private PendingIntent getPendingIntent(Context context, Intent intent) {
        if (context instanceof Application) {
            // Adds the flags to the caller's own Intent object; the default intent already has
            // them, and adding them again changes nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The request code differs per notification, so each one gets its own PendingIntent
        // instead of sharing one with an equal intent. ONE_SHOT lets it fire only once.
        return PendingIntent.getActivity(context, sNotificationId, intent, PendingIntent.FLAG_ONE_SHOT);
    }

}
