/*
 * Supplies the image engine used by the photo picker library, backing each load with Glide. One
 * shared instance is built lazily through getInstance, and each method starts a new Glide request
 * tied to the given context. The display methods load asynchronously into a view, while
 * getCacheBitmap blocks until it has a result.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageLoader implements com.huantansheng.easyphotos.engine.ImageEngine {

    public static ImageLoader instance;

    /**
     * Checks for null both before and after taking the class lock, so concurrent first calls
     * construct the loader only once.
     */
    public static ImageLoader getInstance() {
        if (null == instance) {
            synchronized (ImageLoader.class) {
                if (null == instance) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // Applies the cross-fade, as loadPhoto does.
        Glide.with(context).asGif().load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // Asks Glide for a plain bitmap, so an animated image shows only its first frame.
        Glide.with(context).asBitmap().load(uri).into(imageView);
    }


    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int width, int height) throws Exception {
        // Blocks the calling thread until Glide decodes the bitmap at the requested size, and
        // Glide's get throws if called on the main thread. Load failures surface as the thrown
        // exception.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
