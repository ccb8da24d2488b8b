// Stand-in for Umeng Share (com.umeng.umsdk:share-core; not served by any registry): an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.bitmap = null;
        this.resId = resId;
    }
}
