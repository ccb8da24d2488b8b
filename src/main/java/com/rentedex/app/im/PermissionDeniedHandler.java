package com.rentedex.app.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Shown when a permission the chat asked for was denied for good: tells the user and offers the app's system settings
 * page, opened for result under the request code that was refused.
 */
public class PermissionDeniedHandler {

    public PermissionDeniedHandler(Activity activity, int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("权限被拒绝，请到设置中开启相关权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .show();
    }
}
