/*
 * Sends the app's badge count through BadgeUtils as an intent that names the launcher activity's
 * package and class. removeCount sends 0.
 */
package com.evvator.android.appbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.badge.util.BadgeUtils;

/**
 * 桌面图标角标：把未读数通过角标广播发给启动器
 */
public class AppBadger {

    public static final String TAG = "AppBadger";

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void applyCount(Context context, int count) {
        // Without a launchable activity there is no component to name, so the update is dropped
        // silently.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launchIntent == null ? null : launchIntent.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        try {
            BadgeUtils.sendBadgeUpdate(context, intent);
        } catch (BadgerException e) {
            Log.d(TAG, "badge not supported: " + e.getMessage());
        }
    }

    public static void removeCount(Context context) {
        // Clearing the badge is simply a count of 0.
        applyCount(context, 0);
    }
}
