/*
 * Starts other apps for the user: the dialer, WeChat after copying text to the clipboard, and a
 * Weibo profile page. The two app launches catch any exception and show a toast saying the app is
 * not installed, so the caller gets no error back.
 */
package app.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.ToastUtil2;

public class IntentUtils {
    public static final void dialNumber(Activity activity, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    public static final void copyAndOpenWeChat(Context context, String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("simple_text", text));
            // getLaunchIntentForPackage returns null when the app isn't installed. The following
            // addFlags then throws, and that lands in the catch that shows the toast. The
            // clipboard already holds the text by then.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil2.show("亲，您还没有安装微信");
        }
    }

    public static void openWeiboProfile(Activity context, String uid) {
        // Null arguments return silently with no toast.
        if (context == null || uid == null) return;
        try {
            // Targets an explicit activity class. If it isn't present, startActivity throws and
            // the toast is shown instead.
            ComponentName componentName = new ComponentName("com.sina.weibo", "com.sina.weibo.page.ProfileInfoActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("uid", uid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil2.show("亲，您还没有安装微博");
        }
    }
}
