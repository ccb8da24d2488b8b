// Stand-in for the RongCloud IM SDK (not served by any registry): the push module's own notifications. An arrived push the
// app's receiver leaves unhandled is posted here on the module's channel; tapping it broadcasts "clicked" to the app's
// PushMessageReceiver.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.rong.push.PushType;

import java.util.ArrayList;
import java.util.List;

public class RongNotificationInterface {
    static final String CHANNEL_ID = "rc_notification_id";

    private static final List<Integer> posted = new ArrayList<>();
    private static int nextId = 1000;

    static void sendNotification(Context context, PushType pushType, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent click = new Intent(PushMessageReceiver.ACTION_CLICKED);
        click.setPackage(context.getPackageName());
        click.putExtra("pushType", pushType.name());
        click.putExtra("targetId", message.getTargetId());
        click.putExtra("sourceType", message.getSourceType().name());
        click.putExtra("pushTitle", message.getPushTitle());
        click.putExtra("pushContent", message.getPushContent());
        int id;
        synchronized (posted) {
            id = nextId++;
            posted.add(id);
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Notification notification = builder.setSmallIcon(icon)
                .setContentTitle(message.getPushTitle())
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
    }

    /** Removes the notifications the push module posted. */
    public static void removeAllPushNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (posted) {
            for (int id : posted) {
                manager.cancel(id);
            }
            posted.clear();
        }
    }
}
