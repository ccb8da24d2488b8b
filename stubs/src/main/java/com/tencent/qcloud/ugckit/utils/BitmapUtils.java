// Stand-in for Tencent UGCKit (not served by any registry): shows a blurred copy of a picture (by URL) in an image
// view as a background, or the default picture when there is none or it cannot be loaded. Loading is done with
// Glide, the blur by scaling down and up.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapUtils {
    public static void blurBgPic(Context context, final ImageView view, String url, final int defaultResId) {
        if (url == null || url.isEmpty()) {
            view.setImageResource(defaultResId);
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int w = Math.max(1, resource.getWidth() / 16);
                int h = Math.max(1, resource.getHeight() / 16);
                Bitmap small = Bitmap.createScaledBitmap(resource, w, h, true);
                view.setImageBitmap(Bitmap.createScaledBitmap(small, resource.getWidth(), resource.getHeight(), true));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageResource(defaultResId);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
