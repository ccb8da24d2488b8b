/*
 * Closes the whole gallery screen when the bound view is clicked, reaching the activity through
 * the pager adapter held in the field named activity.
 */
package f.C.a.l.gallery;

import android.view.View;

import com.rentedex.app.pages.gallery.ImageGalleryActivity;

public class GalleryCloseListener implements View.OnClickListener {
    public final ImageGalleryActivity.GalleryPagerAdapter activity;

    public GalleryCloseListener(ImageGalleryActivity.GalleryPagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageGalleryActivity.GalleryPagerAdapter.getActivity(activity).finish();
    }
}
