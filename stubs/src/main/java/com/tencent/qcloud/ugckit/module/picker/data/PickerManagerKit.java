// Stand-in for Tencent UGCKit (not served by any registry): lists the device's pictures and videos from Android's
// MediaStore, newest first.
package com.tencent.qcloud.ugckit.module.picker.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class PickerManagerKit {
    private static PickerManagerKit sInstance;
    private final ContentResolver mResolver;

    private PickerManagerKit(Context context) {
        mResolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized PickerManagerKit getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PickerManagerKit(context);
        }
        return sInstance;
    }

    public ArrayList<TCVideoFileInfo> getAllVideo() {
        return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, TCVideoFileInfo.FILE_TYPE_VIDEO);
    }

    public ArrayList<TCVideoFileInfo> getAllPictrue() {
        return query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TCVideoFileInfo.FILE_TYPE_PICTURE);
    }

    private ArrayList<TCVideoFileInfo> query(Uri collection, int fileType) {
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        String[] projection = fileType == TCVideoFileInfo.FILE_TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = mResolver.query(collection, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor == null) return list;
            while (cursor.moveToNext()) {
                TCVideoFileInfo info = new TCVideoFileInfo();
                long id = cursor.getLong(0);
                info.setFileId(id);
                info.setFilePath(cursor.getString(1));
                info.setFileName(cursor.getString(2));
                info.setWidth(cursor.getInt(3));
                info.setHeight(cursor.getInt(4));
                info.setTime(cursor.getLong(5) * 1000);
                if (fileType == TCVideoFileInfo.FILE_TYPE_VIDEO) info.setDuration(cursor.getLong(6));
                info.setFileUri(ContentUris.withAppendedId(collection, id));
                info.setFileType(fileType);
                list.add(info);
            }
        } catch (RuntimeException e) {
            // no media store or no permission: the list stays as read so far
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }
}
