/*
 * Builds a SelectionSpec through chained calls and starts GalleryActivity for a result with it;
 * obtainResult reads the chosen image URIs back from the result intent.
 */
package com.evvator.android.radui.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ImagePicker {

    /**
     * These keys match the literal "bucket", "images" and "spec" strings used by the gallery code.
     */
    static final String EXTRA_IMAGE_BUCKET = "bucket";
    static final String EXTRA_IMAGES = "images";
    static final String EXTRA_SELECTION_SPEC = "spec";

    private Activity activity;
    private SelectionSpec selectionSpec;

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public static ArrayList<Uri> obtainResult(Intent data) {
        return data != null ? data.getParcelableArrayListExtra(EXTRA_IMAGES) : null;
    }

    /**
     * Defaults are 3 columns and 16 px spacing, with padding 0; maxSelectable stays 0 until count
     * is called, and the adapter then accepts no selection.
     */
    public ImagePicker(Activity activity) {
        this.activity = activity;
        // 默认每行3个
        selectionSpec = new SelectionSpec();
        selectionSpec.setColumnCount(3);
        selectionSpec.setHorizontalSpacing(16);
        selectionSpec.setVerticalSpacing(16);
    }

    public ImagePicker count(int maxSelectable) {
        // The one-argument form sets the minimum to 1.
        return count(1, maxSelectable);
    }

    public ImagePicker count(int minSelectable, int maxSelectable) {
        selectionSpec.setMinSelectable(minSelectable);
        selectionSpec.setMaxSelectable(maxSelectable);
        return this;
    }

    public ImagePicker enableCamera(boolean enable) {
        selectionSpec.setCameraEnabled(enable);
        return this;
    }

    /**
     * The loader must be Parcelable because it travels inside the spec through the intent.
     */
    public ImagePicker loader(@NonNull ImageLoader imageLoader) {
        selectionSpec.setImageLoader(imageLoader);
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(EXTRA_SELECTION_SPEC, selectionSpec);
        // The result reaches the calling activity's onActivityResult with this requestCode; read
        // it with obtainResult.
        activity.startActivityForResult(intent, requestCode);
    }

    public void startWithCamera(int requestCode) {
        // The flag stays set on this builder's spec for later start calls.
        selectionSpec.setStartWithCamera(true);
        start(requestCode);
    }

    public interface ImageLoader extends Parcelable {
        /**
         * 加载图片到视图中
         *
         * @param context   上下文
         * @param imageView 用于显示图片的视图
         * @param uri       图片资源的uri
         */
        void loadImage(Context context, ImageView imageView, Uri uri);
    }

}
