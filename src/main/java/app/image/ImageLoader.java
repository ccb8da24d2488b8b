package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import f.g.a.e.d.c.c_2;

public class ImageLoader implements com.huantansheng.easyphotos.engine.ImageEngine {

    public static ImageLoader instance;

    /**
     * Lazy singleton with double-checked locking on the class.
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
    public void b(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        // Applies the c_2.d() option, as the three-argument a does.
        f.g.a.c_2.e(context).d().a(uri).a(c_2.d()).a(imageView);
    }

    @Override
    public void c(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        f.g.a.c_2.e(context).a().a(uri).a(imageView);
    }


    @Override
    public void a(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        f.g.a.c_2.e(context).a(uri).a(c_2.d()).a(imageView);
    }

    @Override
    public Bitmap a(@NonNull Context context, @NonNull Uri uri, int width, int height) throws Exception {
        // Sizes the request to width by height. Load failures surface as the declared Exception.
        return f.g.a.c_2.e(context).a().a(uri).f(width, height).get();
    }
}
