/*
 * A Glide target that puts a loaded bitmap into one PhotoView, or puts the error drawable there if
 * loading fails. The transition argument is ignored, so the image appears without animation.
 */
package f.C.a.l.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentedex.app.pages.gallery.ImageGalleryActivity;
import com.rentedex.app.view.photoview.PhotoView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GalleryImageTarget extends SimpleTarget<Bitmap> {
    public final ImageGalleryActivity.GalleryPagerAdapter activity;
    /**
     * The view this load fills; each target serves one PhotoView.
     */
    public final PhotoView photoView;

    public GalleryImageTarget(ImageGalleryActivity.GalleryPagerAdapter activity, PhotoView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        photoView.setImageBitmap(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // errorDrawable may be null and is passed to the view as it is.
        photoView.setImageDrawable(errorDrawable);
    }
}
