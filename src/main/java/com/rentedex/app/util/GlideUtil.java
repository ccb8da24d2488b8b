/*
 * Loads images into ImageViews through Glide using three shared option sets. The default set
 * caches fully on disk and shows an error image, the album set adds a placeholder, and the avatar
 * set crops to a circle and shows the default avatar while loading and on error. Overloads that
 * take only an ImageView use the view's own Context. Several methods first pass the URL and a size
 * to AliOssImageUtils and load the returned URL instead of the raw one.
 */
package com.rentedex.app.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rentedex.app.R;

public class GlideUtil {

    /**
     * DiskCacheStrategy.ALL keeps both original and transformed data on disk; dontAnimate shows
     * the result without a transition.
     */
    public static final RequestOptions OPTS_DEFAULT = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_image_error)
            .dontAnimate();

    public static final RequestOptions OPTS_ALBUM = new RequestOptions()
            .placeholder(R.drawable.ic_album_photo_placeholder)
            .error(R.drawable.ic_image_error)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public static final RequestOptions OPTS_AVATAR = new RequestOptions()
            .placeholder(R.mipmap.ic_avatar_default)
            .error(R.mipmap.ic_avatar_default)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .circleCrop();

    /**
     * Sizes handed to AliOssImageUtils.square by the sized avatar methods below.
     */
    public static final int AVATAR_LARGE = 258;
    public static final int AVATAR_MEDIUM = 168;
    public static final int AVATAR_SMALL = 90;

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView.getContext(), imageView, url);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(OPTS_DEFAULT)
                .into(imageView);
    }

    public static void loadImageResizeWidth(ImageView imageView, String url, int width) {
        loadImage(imageView.getContext(), imageView, AliOssImageUtils.resizeWidth(url, width));
    }

    public static void loadImageSquare(ImageView imageView, String url, int width) {
        loadImage(imageView.getContext(), imageView, AliOssImageUtils.square(url, width));
    }

    public static void loadAvatar(ImageView imageView, Uri uri) {
        loadAvatar(imageView.getContext(), imageView, uri);
    }

    public static void loadAvatar(Context context, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(OPTS_AVATAR)
                .into(imageView);
    }

    public static void loadAvatar(ImageView imageView, String avatarUrl) {
        // Resolves to the Context overload with a String, which requests the medium size.
        loadAvatar(imageView.getContext(), imageView, avatarUrl);
    }

    public static void loadAvatar(ImageView imageView, String avatarUrl, int placeholderResId) {
        // clone keeps the shared OPTS_AVATAR unchanged, since setting the placeholder on it
        // directly would alter the constant for every later avatar load. This overload loads the
        // URL as given, without resizing.
        RequestOptions opts = OPTS_AVATAR.clone().placeholder(placeholderResId);
        Glide.with(imageView.getContext())
                .load(avatarUrl)
                .apply(opts)
                .into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, String avatarUrl, int placeholderResId) {
        // Unlike the ImageView-only overload with a placeholder, this one resizes to the medium
        // size before loading.
        RequestOptions opts = OPTS_AVATAR.clone().placeholder(placeholderResId);
        Glide.with(context)
                .load(AliOssImageUtils.square(avatarUrl, AVATAR_MEDIUM))
                .apply(opts)
                .into(imageView);
    }

    public static void loadAvatarLarge(Context context, ImageView imageView, String avatarUrl) {
        loadAvatarSize(context, imageView, avatarUrl, AVATAR_LARGE);
    }

    public static void loadAvatar(Context context, ImageView imageView, String avatarUrl) {
        loadAvatarSize(context, imageView, avatarUrl, AVATAR_MEDIUM);
    }

    public static void loadAvatarSmall(Context context, ImageView imageView, String avatarUrl) {
        loadAvatarSize(context, imageView, avatarUrl, AVATAR_SMALL);
    }

    public static void loadAvatarSize(Context context, ImageView imageView, String avatarUrl, int size) {
        // Every sized avatar method funnels here, so the size only changes the requested URL, not
        // the options.
        String url = AliOssImageUtils.square(avatarUrl, size);
        Glide.with(context)
                .load(url)
                .apply(OPTS_AVATAR)
                .into(imageView);
    }

    public static void loadAvatar(ImageView imageView, int resourceId) {
        loadAvatar(imageView.getContext(), imageView, resourceId);
    }

    public static void loadAvatar(Context context, ImageView imageView, int resourceId) {
        // Boxing to Integer selects Glide's resource-id load rather than a string or Uri load.
        Glide.with(context)
                .load(Integer.valueOf(resourceId))
                .apply(OPTS_AVATAR)
                .into(imageView);
    }

}
