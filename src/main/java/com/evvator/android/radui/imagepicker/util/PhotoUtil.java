package com.evvator.android.radui.imagepicker.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 调用系统相机拍照
 */
public class PhotoUtil {

    public static final int REQUEST_CODE_CAMERA = 1;

    /**
     * Starts the system camera writing into a new MediaStore image; the result comes back to
     * the activity with request code 1. Returns the image's uri.
     */
    public static Uri getPicFromCameraCompat(Activity activity) {
        Uri uri = FileUtils.createCompatImageUri(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        return uri;
    }
}
