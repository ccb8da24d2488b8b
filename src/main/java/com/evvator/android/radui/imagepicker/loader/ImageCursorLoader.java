/*
 * Loads the device's image rows from MediaStore on a background thread and hands them back as one
 * merged cursor. The static factory picks either every image or a single bucket, and always uses
 * the same column list and newest-first sort. For the all-images case, loadInBackground also walks
 * the result once to count images per bucket, and attaches that list to the cursor's extras under
 * EXTRA_ALBUMS. When the camera is enabled in the selection spec and the device reports a camera,
 * a one-row placeholder is placed ahead of the real rows.
 */
package com.evvator.android.radui.imagepicker.loader;

import android.content.Context;
import android.database.CrossProcessCursorWrapper;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.evvator.android.radui.imagepicker.SelectionSpec;
import com.evvator.android.radui.imagepicker.entity.ImageBucket;
import com.evvator.android.radui.imagepicker.util.MediaStoreCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageCursorLoader extends CursorLoader {

    public static final String EXTRA_ALBUMS = "albums";
    public static final String ITEM_DISPLAY_NAME_CAMERA = "camera";
    /**
     * The camera placeholder row carries this id, so consumers can tell it apart from real
     * MediaStore ids.
     */
    public static final long ITEM_ID_CAMERA = Long.MIN_VALUE;

    /**
     * The column order here is also the value order of the placeholder row built in
     * loadInBackground, so both must change together.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStoreCompat.DISPLAY_NAME,
            MediaStoreCompat.BUCKET_ID,
            MediaStoreCompat.BUCKET_DISPLAY_NAME,
            MediaStoreCompat.SIZE,
            MediaStoreCompat.DATE_ADDED,
            MediaStoreCompat.DATE_TAKEN
    };
    /**
     * Sorts by DATE_ADDED descending, but falls back to DATE_TAKEN for rows whose DATE_ADDED is 0.
     */
    private static final String SORT_ORDER = String.format(Locale.US, "CASE WHEN %1$s == 0 THEN %2$s ELSE %1$s END DESC", MediaStoreCompat.DATE_ADDED, MediaStoreCompat.DATE_TAKEN);

    private final boolean cameraEnabled;
    private final boolean allAlbum;
    private final long bucketId; // -1 为全部图片

    public ImageCursorLoader(Context context,
                             Uri uri,
                             String[] projection,
                             String selection,
                             String[] selectionArgs,
                             String sortOrder,
                             boolean cameraEnabled,
                             boolean allAlbui,
                             long bucketId) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.cameraEnabled = cameraEnabled;
        this.allAlbum = allAlbui;
        this.bucketId = bucketId;
    }

    /**
     * A null bucket is handled the same as the all-images bucket: no selection, allAlbum true, and
     * bucket ID_ALL. Any other bucket is filtered with a bound BUCKET_ID argument, and bucket
     * counting is turned off.
     */
    public static CursorLoader newInstance(Context context, ImageBucket bucket, SelectionSpec selectionSpec) {
        if (bucket == null || bucket.isAll()) {
            return new ImageCursorLoader(context,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    null,
                    null,
                    SORT_ORDER,
                    selectionSpec.isCameraEnabled(),
                    true,
                    ImageBucket.ID_ALL
            );
        } else {
            return new ImageCursorLoader(context,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    MediaStoreCompat.BUCKET_ID + " = ?",
                    new String[]{String.valueOf(bucket.getId())},
                    SORT_ORDER,
                    selectionSpec.isCameraEnabled(),
                    false,
                    bucket.getId()
            );
        }
    }

    @Override
    public Cursor loadInBackground() {
        // The parent query may return null, in which case the counting pass is skipped.
        CrossProcessCursorWrapper cursor = (CrossProcessCursorWrapper) super.loadInBackground();
        Bundle extras = null;
        // Bucket counts are only built when showing all images, because a single-bucket query
        // would only ever yield one bucket.
        if (allAlbum && cursor != null) {
            ArrayList<ImageBucket> albums = new ArrayList<>();
            long allCount = 0;
            // This pass leaves the cursor past its end. MergeCursor sets the position of its parts
            // on each move, so readers of the result still start from the first row.
            while (cursor.moveToNext()) {
                // For example, rows with bucket ids 5, 7, 5 give [5 (2), 7 (1)], and with allCount
                // 3 the all entry becomes [ALL (3), 5 (2), 7 (1)].
                ImageBucket bucket = containGroup(albums, cursor);
                if (bucket == null) {
                    albums.add(new ImageBucket(
                            cursor.getLong(cursor.getColumnIndex(MediaStoreCompat.BUCKET_ID)),
                            cursor.getString(cursor.getColumnIndex(MediaStoreCompat.BUCKET_DISPLAY_NAME)),
                            1
                    ));
                } else {
                    bucket.setCount(bucket.getCount() + 1);
                }
                allCount += 1;
            }
            // The all-images entry is inserted at index 0, so it always comes first in the album
            // list.
            albums.add(0, new ImageBucket(ImageBucket.ID_ALL, "所有", allCount));
            extras = new Bundle();
            extras.putParcelableArrayList(EXTRA_ALBUMS, albums);
        }
        Cursor result;
        if (cameraEnabled && MediaStoreCompat.hasCameraFeature(getContext())) {
            MatrixCursor matrixCursor = new MatrixCursor(PROJECTION);
            // The values follow PROJECTION: the marker id and name, a bucket of -1, no bucket
            // name, size 0, and the current time for both dates.
            matrixCursor.addRow(new Object[]{
                    ITEM_ID_CAMERA,
                    ITEM_DISPLAY_NAME_CAMERA,
                    -1L,
                    null,
                    0L,
                    System.currentTimeMillis(),
                    System.currentTimeMillis()
            });

            // The placeholder cursor comes first, so the camera entry is row 0 ahead of all
            // images.
            result = new MyMergeCursor(new Cursor[]{matrixCursor, cursor});
        } else {
            result = new MyMergeCursor(new Cursor[]{cursor});
        }

        if (extras != null) {
            // respond stores the bundle on MyMergeCursor, so callers read the album list back
            // through getExtras.
            result.respond(extras);
        }

        return result;
    }

    public long getBucketId() {
        return bucketId;
    }

    /**
     * Does a linear search through the buckets found so far, returning the first one whose id and
     * display name both match the current row, or null if there is none. Two rows with the same id
     * but different names therefore count as separate buckets.
     */
    public ImageBucket containGroup(List<ImageBucket> buckets, Cursor cursor) {
        for (ImageBucket bucket : buckets) {
            if (bucket.getId() == cursor.getLong(cursor.getColumnIndex(MediaStoreCompat.BUCKET_ID))
                    && TextUtils.equals(bucket.getName(), cursor.getString(cursor.getColumnIndex(MediaStoreCompat.BUCKET_DISPLAY_NAME)))
            ) {
                return bucket;
            }
        }
        return null;
    }

    /**
     * MergeCursor is subclassed so that extras can be stored on the cursor and read back.
     * getExtras never returns null, because null is replaced with Bundle.EMPTY.
     */
    public static class MyMergeCursor extends MergeCursor {

        private Bundle mExtras = Bundle.EMPTY;

        public MyMergeCursor(Cursor[] cursors) {
            super(cursors);
        }

        @Override
        public void setExtras(Bundle extras) {
            mExtras = (extras == null) ? Bundle.EMPTY : extras;
        }

        @Override
        public Bundle getExtras() {
            return mExtras;
        }

        @Override
        public Bundle respond(Bundle newExtras) {
            if (newExtras == null) {
                newExtras = Bundle.EMPTY;
            }
            mExtras = newExtras;
            return mExtras;
        }
    }
}
