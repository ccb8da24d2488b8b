/*
 * Finishes the activity reached through the gallery's pager adapter when the view it is set on is
 * clicked. The adapter is kept only to reach that activity.
 */
package com.rentedex.app.pages.gallery;

import android.view.View;

/**
 * A tap on a gallery page closes the gallery.
 */
public class GalleryCloseListener implements View.OnClickListener {

    public final ImageGalleryActivity.GalleryPagerAdapter adapter;

    public GalleryCloseListener(ImageGalleryActivity.GalleryPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ImageGalleryActivity.GalleryPagerAdapter.getActivity(adapter).finish();
    }
}
