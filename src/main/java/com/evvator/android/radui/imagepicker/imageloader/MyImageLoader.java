/*
 * Loads an image Uri into an ImageView through Glide, cropped to fill the view. The loader is
 * Parcelable, and since it has no fields the parcel round trip writes and reads nothing.
 */
package com.evvator.android.radui.imagepicker.imageloader;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvator.android.radui.imagepicker.ImagePicker;

/**
 * 默认的缩略图加载（Glide）
 */
public class MyImageLoader implements ImagePicker.ImageLoader {

    public MyImageLoader() {
    }

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(uri).centerCrop().into(imageView);
    }

    protected MyImageLoader(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyImageLoader> CREATOR = new Creator<MyImageLoader>() {
        @Override
        public MyImageLoader createFromParcel(Parcel in) {
            return new MyImageLoader(in);
        }

        @Override
        public MyImageLoader[] newArray(int size) {
            return new MyImageLoader[size];
        }
    };
}
