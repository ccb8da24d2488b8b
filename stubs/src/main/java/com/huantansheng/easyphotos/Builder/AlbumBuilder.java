// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos; not served by any registry): the
// album pick's settings; start opens EasyPhotosActivity for a result, delivered to the activity or
// fragment that created the builder.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {

    private final Activity activity;
    private final Fragment fragment;
    private final boolean isShowCamera;
    private String fileProviderAuthority;
    private int count = 1;
    private ArrayList<String> selectedPhotoPaths = new ArrayList<>();

    /** One of activity and fragment is null. */
    public AlbumBuilder(Activity activity, Fragment fragment, boolean isShowCamera) {
        this.activity = activity;
        this.fragment = fragment;
        this.isShowCamera = isShowCamera;
    }

    /** The FileProvider authority under which a camera shot is saved. */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    /** The most pictures that can be picked (default 1). */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Pictures already picked: they stay in the result, ahead of the new ones. */
    public AlbumBuilder setSelectedPhotoPaths(ArrayList<String> selectedPhotoPaths) {
        this.selectedPhotoPaths = new ArrayList<>(selectedPhotoPaths);
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity != null ? activity : fragment.requireContext(), EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
                .putExtra(EasyPhotosActivity.EXTRA_SHOW_CAMERA, isShowCamera)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority)
                .putStringArrayListExtra(EasyPhotosActivity.EXTRA_SELECTED, selectedPhotoPaths);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
