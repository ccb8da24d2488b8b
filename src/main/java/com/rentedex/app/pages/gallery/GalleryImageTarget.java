package com.rentedex.app.pages.gallery;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.rentedex.app.view.photoview.PhotoView;

/**
 * Shows a loaded gallery bitmap in the page's PhotoView (with the request's cross-fade).
 */
public class GalleryImageTarget extends BitmapImageViewTarget {

    public final ImageGalleryActivity.GalleryPagerAdapter adapter;

    public GalleryImageTarget(ImageGalleryActivity.GalleryPagerAdapter adapter, PhotoView photoView) {
        super(photoView);
        this.adapter = adapter;
    }
}
