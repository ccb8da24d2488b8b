// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos; not served by any registry): instead
// of its own album screen, opens the system's picture picker (with a camera choice when asked) and
// returns the picked pictures, at most the requested count, as Photo objects under
// EasyPhotos.RESULT_PHOTOS. The app's manifest must declare this activity.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {

    public static final String EXTRA_COUNT = "com.huantansheng.easyphotos.COUNT";
    public static final String EXTRA_SHOW_CAMERA = "com.huantansheng.easyphotos.SHOW_CAMERA";
    public static final String EXTRA_AUTHORITY = "com.huantansheng.easyphotos.AUTHORITY";
    public static final String EXTRA_SELECTED = "com.huantansheng.easyphotos.SELECTED";
    private static final String STATE_CAMERA_FILE = "cameraFile";
    private static final int REQUEST_PICK = 1;

    /** Where the camera, if chosen, saves its shot. */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker is open: its result still comes here.
            String cameraPath = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = cameraPath != null ? new File(cameraPath) : null;
            return;
        }
        // The system picker lets the user pick any number of pictures once multiple selection is
        // on, so the count is only enforced afterwards in onActivityResult, where pictures past it
        // are silently dropped; EasyPhotos itself stops the user from selecting more than the
        // count in its own album screen.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_COUNT, 1) > 1);
        Intent chooser = Intent.createChooser(pick, null);
        String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false) && authority != null) {
            cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, authority, cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        ArrayList<Photo> photos = new ArrayList<>();
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (String path : selected) {
                if (photos.size() < count) {
                    photos.add(new Photo(Uri.fromFile(new java.io.File(path)), path));
                }
            }
        }
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && photos.size() < count; i++) {
                photos.add(photo(clip.getItemAt(i).getUri()));
            }
        } else if (data != null && data.getData() != null) {
            photos.add(photo(data.getData()));
        } else if (cameraFile != null) {
            // The camera answers without data; its shot is in cameraFile.
            photos.add(new Photo(Uri.fromFile(cameraFile), cameraFile.getPath()));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        finish();
    }

    /** The picture's file path comes from the media store where the provider has one. */
    private Photo photo(Uri uri) {
        String path = uri.toString();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0 && cursor.getString(column) != null) {
                    path = cursor.getString(column);
                }
            }
        }
        return new Photo(uri, path);
    }
}
