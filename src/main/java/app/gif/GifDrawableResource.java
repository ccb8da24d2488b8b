package app.gif;

import androidx.annotation.NonNull;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableResource extends f.g.a.e.d.d_2<GifDrawable> {
    public GifDrawableResource(@NonNull i_2 data) {
        super(data);
    }

    @Override
    public void recycle() {
        // Stops the drawable before calling q() on it; base recycle is not invoked.
        i_2 drawable = get();
        drawable.stop();
        drawable.q();
    }
}
