package f.C.a.l.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentedex.app.pages.gallery.ImageGalleryActivity;
import com.rentedex.app.view.photoview.PhotoView;

import f.g.a.i.a.p_2;
import f.g.a.i.b.f_2;

/**
 * Shows a loaded bitmap in the given PhotoView, and shows the error drawable if the load fails.
 */
public class GalleryImageTarget extends p_2<Bitmap> {
    public final ImageGalleryActivity.GalleryPagerAdapter activity;
    public final PhotoView photoView;

    public GalleryImageTarget(ImageGalleryActivity.GalleryPagerAdapter activity, PhotoView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {
        photoView.setImageBitmap(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        photoView.setImageDrawable(errorDrawable);
    }
}
