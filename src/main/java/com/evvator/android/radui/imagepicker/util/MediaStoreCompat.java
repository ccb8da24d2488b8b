/*
 * Gives short aliases for the MediaStore column names that the image loader uses in its
 * projection, selection and sort. It also reports whether the device declares a camera feature,
 * which decides if a camera entry is shown.
 */
package com.evvator.android.radui.imagepicker.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

public class MediaStoreCompat {

    public static final String SIZE = MediaStore.MediaColumns.SIZE;
    public static final String BUCKET_ID = MediaStore.MediaColumns.BUCKET_ID;
    public static final String BUCKET_DISPLAY_NAME = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;
    public static final String DATE_ADDED = MediaStore.MediaColumns.DATE_ADDED;
    public static final String DATE_MODIFIED = MediaStore.MediaColumns.DATE_MODIFIED;
    public static final String TITLE = MediaStore.MediaColumns.TITLE;
    public static final String DISPLAY_NAME = MediaStore.MediaColumns.DISPLAY_NAME;
    public static final String DATE_TAKEN = MediaStore.Images.Media.DATE_TAKEN;

    public static boolean hasCameraFeature(Context context) {
        // Uses the application context, so any context passed in queries the same PackageManager.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
