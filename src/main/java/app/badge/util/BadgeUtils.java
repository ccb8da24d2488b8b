/*
 * Broadcasts a badge update intent to every receiver that matches it, with each copy addressed to
 * that receiver's package. On Android O and later it first tries a copy with a fixed action, and
 * falls back to the caller's intent only when nothing resolves for that copy. A receiver lookup
 * that throws counts as no receivers.
 */
package app.badge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.evvator.android.appbadger.BadgerException;

import java.util.Collections;
import java.util.List;

public class BadgeUtils {

    public static List<ResolveInfo> queryBadgeReceivers(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 adds no extra match filtering. Any exception here yields an empty list,
            // which sendToReceivers treats like finding no receivers.
            return pm.queryBroadcastReceivers(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }


    public static void sendBadgeUpdate(Context context, Intent intent) throws BadgerException {
        boolean shouldCheckReceivers = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Copying leaves the caller's intent untouched, so the fallback below still sends its
            // original action.
            Intent newIntent = new Intent(intent);
            newIntent.setAction("com.example.android.appbadger.BADGE_COUNT_UPDATE");

            try {
                sendToReceivers(context, newIntent);
                shouldCheckReceivers = false;
            } catch (BadgerException e) {
                // no receivers, use other methods
            }
        }

        if (shouldCheckReceivers) {
            sendToReceivers(context, intent);
        }
    }

    public static void sendToReceivers(Context context, Intent intent) throws BadgerException {
        List<ResolveInfo> resolveInfos = queryBadgeReceivers(context, intent);
        if (resolveInfos.size() == 0) {
            throw new BadgerException("unable to resolve intent: " + intent.toString());
        }

        for (ResolveInfo resolveInfo : resolveInfos) {
            if (resolveInfo != null) {
                Intent badgeIntent = new Intent(intent);
                // Naming the package makes each broadcast explicit, which receivers declared in
                // manifests need on Android O and later to get it.
                badgeIntent.setPackage(resolveInfo.activityInfo.packageName);
                context.sendBroadcast(badgeIntent);
            }
        }
    }


}
