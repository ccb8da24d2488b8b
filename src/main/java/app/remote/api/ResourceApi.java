package app.remote.api;

import o.X;

import t.c.f_2;
import t.c.w;
import t.c.x;
import t.c_2;

/**
 * Takes the full resource address as a string on each call. The annotation declares no fixed path.
 */
public interface ResourceApi {

    @f_2
    @w
    c_2<X> fetchResource(@x String url);
}
