package app.gif;

import b.b.H;

import s.a.a.i_2;

public class GifDrawableResource extends f.g.a.e.d.d_2<i_2> {
    public GifDrawableResource(@H i_2 data) {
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
