/*
 * Loads picker images into ImageViews through Glide with one shared set of request options. It
 * also implements Parcelable with an empty parcel, so the loader can go through a Parcel and come
 * back as a fresh, equivalent instance.
 */
package com.rentedex.app.imagepicker

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evvator.android.radui.imagepicker.ImagePicker

class GlideImageLoader() : ImagePicker.ImageLoader, Parcelable {

    /**
     * Every load reuses these options; RESOURCE puts the decoded, transformed image in the disk
     * cache rather than the original source data.
     */
    private val opts = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    // Nothing is written to the parcel, so restoring just builds a fresh loader
    constructor(parcel: Parcel) : this()

    override fun loadImage(context: Context, imageView: ImageView, uri: Uri) {
        Glide.with(context)
            .load(uri)
            .apply(opts)
            .into(imageView)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<GlideImageLoader> {
        override fun createFromParcel(parcel: Parcel): GlideImageLoader {
            return GlideImageLoader(parcel)
        }

        override fun newArray(size: Int): Array<GlideImageLoader?> {
            return arrayOfNulls(size)
        }
    }
}
