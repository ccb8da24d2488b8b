/*
 * Builds and posts local notifications that open a chosen activity when tapped. A single instance
 * is created on first use and, on Android 8 and above, registers the notification channel once.
 * showNotification builds the notification and a PendingIntent, then posts it under
 * nextNotificationId. It uses the counter's current value as the PendingIntent request code, then
 * increments it, so each notification gets its own id and its own PendingIntent.
 */
package app.push;

import android.annotation.TargetApi;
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

/**
 * @Description: Notification 的辅助类
 */

public class NotificationHelper {
    public static final  String  CHANNEL_ID    = "main";
    public static final  String  CHANNEL_SOUND = "sound";
    /**
     * Shared counter used both as the notification id and as the PendingIntent request code.
     * Distinct request codes keep each notification's tap action separate.
     */
    public static int           nextNotificationId;
    public static NotificationHelper instance;

    /**
     * init runs only when the instance is first created, so the channel setup happens once per
     * process.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
            instance.init();
        }
        return instance;
    }

    private void init() {
        NotificationManager notificationManager = (NotificationManager) MyApp.getAppInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //安卓8以上需要单独处理channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.O)
    private void createChannel(NotificationManager notificationManager) {
            // 创建普通通知的channel
            String name        = MyApp.getAppInstance().getString(R.string.notification_channel_name);
            String description = MyApp.getAppInstance().getString(R.string.notification_channel_description);
            // Once the system has created a channel, it keeps that channel's importance, lights
            // and vibration; changing these values later has no effect on devices where the
            // channel already exists.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

    /**
     * 显示一条由app自定义的通知，通过targetIntent启动指定的页面
     *
     * @param context     上下文
     * @param targetIntent 启动页面的intent
     * @param title       通知标题
     * @param content     通知内容
     */
    public void showNotification(Context context, Intent targetIntent, String title, String content) {
        Notification notification;
        NotificationManager notificationManager = (NotificationManager) MyApp.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(MyApp.getAppInstance(), CHANNEL_ID)
                .setContentTitle(
                        title
                ).setContentText(
                        content
                ).setContentIntent(
                        createPendingIntentForIntent(context, targetIntent)
                ).setTicker(
                        ""
                ).setPriority(
                        NotificationCompat.PRIORITY_MAX
                ).setOngoing(
                        false
                ).setDefaults(


                        Notification.DEFAULT_VIBRATE
                ).setSmallIcon(
                        R.drawable.umeng_push_notification_default_small_icon
                ).build();
        // 点击后自动清除该通知
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            // The post-increment posts under the current id and advances the counter, so the next
            // notification does not replace this one.
            notificationManager.notify(nextNotificationId++, notification);
        }
    }

    public void showMainNotification(String title, String content, boolean intentMain) {
        // The intentMain flag has no effect here; every call opens MainActivity.
        showNotification(
                MyApp.getAppInstance(),
                createMainIntent(MyApp.getAppInstance()),
                title,
                content);
    }

    public void showDefaultNotification(String title, String content) {
        showMainNotification(title, content, true);
    }

    private PendingIntent createMainPendingIntent(Context context, int notificationType) {
        Intent intent = new Intent(context, MainActivity.class);
        if (context instanceof Application) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            // CLEAR_TASK also clears the existing task, so the tap starts MainActivity on a fresh
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return PendingIntent.getActivity(context, nextNotificationId, intent, notificationType);
    }

    public Intent createMainIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    private PendingIntent createPendingIntentForClass(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return PendingIntent.getActivity(context, nextNotificationId, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private PendingIntent createPendingIntentForIntent(Context context, Intent intent) {
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // FLAG_ONE_SHOT lets the PendingIntent fire only once. The request code matches the id the
        // notification is about to get.
        return PendingIntent.getActivity(context, nextNotificationId, intent, PendingIntent.FLAG_ONE_SHOT);
    }





}
