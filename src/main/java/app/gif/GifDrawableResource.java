/*
 * Glide resource wrapping a GifDrawable. Its recycle stops the animation first and then recycles
 * the drawable itself.
 */
package app.gif;

import androidx.annotation.NonNull;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableResource extends com.bumptech.glide.load.resource.SimpleResource<GifDrawable> {
    public GifDrawableResource(@NonNull GifDrawable data) {
        super(data);
    }

    @Override
    public void recycle() {
        GifDrawable drawable = get();
        drawable.stop();
        drawable.recycle();
    }
}
