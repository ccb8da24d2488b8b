/*
 * One image in the media store, kept as its _ID. from reads that id at the cursor's current row,
 * and buildContentUri turns it into an external-images content Uri.
 */
package com.evvator.android.radui.imagepicker.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册中的一张图片
 */
public class AlbumImage {

    public final long id;

    public AlbumImage(long id) {
        this.id = id;
    }

    public static AlbumImage from(Cursor cursor) {
        return new AlbumImage(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
    }

    public Uri buildContentUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }
}
