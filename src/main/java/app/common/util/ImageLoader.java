/*
 * Wraps Glide so screens can load URLs, Uris or drawable resources into an ImageView using shared
 * RequestOptions constants. Thumbnail loaders first rewrite the URL with
 * ImageUrlUtils.cropToSquare or resizeWidth to one of the SIZE_ values, then apply gender-based
 * avatar options. getCroppedAvatarOptions yields options using the gender drawable as both
 * placeholder and error image, while getAvatarOptions uses it only as the error image. Overloads
 * without a Context take it from the ImageView. Inside this class, options are cloned before being
 * changed, so the shared constants keep their settings.
 */
package app.common.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import com.rentedex.app.R;
import com.rentedex.app.bean.UserBasicInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载器，使用Glide
 */
public class ImageLoader {

    /**
     * Size values handed to ImageUrlUtils when rewriting thumbnail URLs for the small, medium and
     * large loaders.
     */
    public static final int SIZE_SMALL = 90;
    public static final int SIZE_MEDIUM = 168;
    public static final int SIZE_LARGE = 258;

    /**
     * DiskCacheStrategy.ALL caches both the downloaded source and the transformed result. A failed
     * load shows the generic error image.
     */
    public static final RequestOptions OPTIONS_ERROR = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.ic_image_error)
            .centerCrop();

    public static final RequestOptions OPTIONS_WATCH_LIST = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.watch_list_default)
            .centerCrop()
            .circleCrop();

    public static final RequestOptions OPTIONS_DEFAULT = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop();

    // 缓存常用配置，避免重复创建
    public static final RequestOptions OPTIONS_ALBUM = new RequestOptions()
            .placeholder(R.drawable.ic_album_photo_placeholder)
            .error(R.drawable.ic_image_error)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Gender-null option: the male drawable is both placeholder and error image, drawn as a
     * circle.
     */
    public static final RequestOptions AVATAR_MALE_PLACEHOLDER = new RequestOptions()
            .placeholder(R.drawable.ic_male_avatar)
            .error(R.drawable.ic_male_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop();

    public static final RequestOptions AVATAR_MALE_FALLBACK = new RequestOptions()
            .error(R.drawable.ic_male_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop();

    /**
     * Built with the same calls as AVATAR_MALE_PLACEHOLDER; getCroppedAvatarOptions returns this
     * one for gender 1 and the other for null.
     */
    public static final RequestOptions AVATAR_MALE_CROP = new RequestOptions()
            .placeholder(R.drawable.ic_male_avatar)
            .error(R.drawable.ic_male_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop();

    public static final RequestOptions AVATAR_MALE_CROP_FALLBACK = new RequestOptions()
            .error(R.drawable.ic_male_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop();

    public static final RequestOptions AVATAR_FEMALE_PLACEHOLDER = new RequestOptions()
            .placeholder(R.drawable.ic_female_avatar)
            .error(R.drawable.ic_female_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop();

    public static final RequestOptions AVATAR_FEMALE_FALLBACK = new RequestOptions()
            .error(R.drawable.ic_female_avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop();

    /**
     * 根据URL设置图片到ImageView（静态方法）
     *
     * @param imageView 目标ImageView
     * @param url       图片URL
     */
    public static void loadImage(ImageView imageView, String url) {
        Context context = imageView.getContext();
        loadImage(context, imageView, url);
    }

    public static void loadWatchListImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(OPTIONS_WATCH_LIST)
                .into(imageView);
    }

    /**
     * Crops the URL to SIZE_SMALL, then applies the gender options that include a placeholder.
     */
    public static void loadSmallThumbnail(Context context, ImageView imageView, String imageUrl, @Nullable Integer gender) {
        loadThumbnail(context, imageView, imageUrl, SIZE_SMALL, gender);
    }

    /**
     * Loads url without rewriting it, and the gender drawable appears only when the load fails or
     * the model is null.
     */
    public static void loadGenderAvatar(Context context, ImageView imageView, String url, @Nullable Integer gender) {
        Glide.with(context)
                .load(url)
                .apply(getAvatarOptions(gender))
                .into(imageView);
    }

    /**
     * 加载图片到ImageView
     *
     * @param context       Context上下文
     * @param imageView     目标ImageView
     * @param url           图片URL
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // 使用预创建的RequestOptions
        Glide.with(context)
                .load(url)
                .apply(OPTIONS_ERROR)
                .into(imageView);
    }

    /**
     * Crops the URL to a square of the given size and loads it with OPTIONS_ERROR, not the avatar
     * options.
     */
    public static void loadResizedImage(@NonNull ImageView view, String rawUrl, int size) {
        String imageUrl = ImageUrlUtils.cropToSquare(rawUrl, size);
        loadImage(view.getContext(), view, imageUrl);
    }

    /**
     * The int is boxed, so the null branch of getCroppedAvatarOptions is never reached from here:
     * 1 picks male, any other value female.
     */
    public static void loadAvatarImage(Context context, ImageView imageView, String url, int gender) {

        Glide.with(context)
                .load(url)
                .apply(getCroppedAvatarOptions(Integer.valueOf(gender)))
                .into(imageView);
    }

    /**
     * null and 1 pick the male drawable, and any other value picks the female one. These constants
     * omit the .placeholder(...) call that the placeholder variants make.
     */
    public static RequestOptions getAvatarOptions(@Nullable Integer gender) {

        if (gender == null) {
            return AVATAR_MALE_FALLBACK;
        } else {
            // The Integer is unboxed only after the null check above. AVATAR_MALE_FALLBACK and
            // AVATAR_MALE_CROP_FALLBACK are built with the same calls.
            return gender == 1 ? AVATAR_MALE_CROP_FALLBACK : AVATAR_FEMALE_FALLBACK;
        }
    }

    public static void loadScaledImage(@NonNull ImageView imageView, String url, int size) {
        // resizeWidth rewrites the URL for the requested width, unlike the cropToSquare loaders,
        // and the general OPTIONS_ERROR options are used.
        String scaledImageUrl = ImageUrlUtils.resizeWidth(url, size);
        loadImage(imageView.getContext(), imageView, scaledImageUrl);
    }

    public static void loadUserAvatar(ImageView imageView, @Nullable UserBasicInfo userBasicInfo) {
        // A null user returns without touching the view, so it keeps whatever it showed before.
        if (userBasicInfo == null) {
            return;
        }
        loadGenderAvatar(imageView.getContext(), imageView, userBasicInfo.getHeadUrl(), userBasicInfo.getGender());
    }

    public static RequestOptions getCroppedAvatarOptions(@Nullable Integer gender) {
        // Chooses like getAvatarOptions, but returns the variants that also set a placeholder.
        if (gender == null) {
            return AVATAR_MALE_PLACEHOLDER;
        } else {
            return gender == 1 ? AVATAR_MALE_CROP : AVATAR_FEMALE_PLACEHOLDER;
        }
    }

    public static void loadMediumThumbnail2(ImageView imageView, String imageUrl, @Nullable Integer gender) {
        loadMediumThumbnail(imageView.getContext(), imageView, imageUrl, gender);
    }

    public static void loadLargeThumbnail(Context context, ImageView imageView, String imageUrl, @Nullable Integer gender) {
        loadThumbnail(context, imageView, imageUrl, SIZE_LARGE, gender);
    }

    public static void loadThumbnail(Context context, ImageView imageView, String url, int size, @Nullable Integer gender) {
        // Glide keys its cache on the loaded model, so each rewritten size is cached as a separate
        // entry.
        url = ImageUrlUtils.cropToSquare(url, size);

        Glide.with(context)
                .load(url)
                .apply(getCroppedAvatarOptions(gender))
                .into(imageView);
    }

    public static void loadUserAvatarCropped(ImageView imageView, @Nullable UserBasicInfo userBasicInfo) {
        if (userBasicInfo == null) {
            return;
        }

        // Uses the medium square crop, whereas loadUserAvatar loads the head URL unchanged.
        loadMediumThumbnail(imageView.getContext(), imageView, userBasicInfo.getHeadUrl(), userBasicInfo.getGender());
    }

    public static void loadUriImage(ImageView imageView, Uri imageUri, @Nullable Integer gender) {
        loadUriImage(imageView.getContext(), imageView, imageUri, gender);
    }

    /**
     * The Uri is loaded as given, with no URL rewriting, under the gender options that include a
     * placeholder.
     */
    public static void loadUriImage(Context context, ImageView imageView, Uri imageUri, @Nullable Integer gender) {
        Glide.with(context)
                .load(imageUri)
                .apply(getCroppedAvatarOptions(gender))
                .into(imageView);
    }

    public static void loadMediumThumbnail(ImageView imageView, String imageUrl, @Nullable Integer gender) {
        loadMediumThumbnail(imageView.getContext(), imageView, imageUrl, gender);
    }

    public static void loadWithPlaceholder(ImageView imageView, String url, @DrawableRes int placeholderRes, @Nullable Integer gender) {
        // The placeholder is applied to the clone() result, not to the shared constant. Both .error
        // and .placeholder get placeholderRes.
        RequestOptions options = getCroppedAvatarOptions(gender).clone()
                .error(placeholderRes)
                .placeholder(placeholderRes);

        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载相册照片缩略图（带占位图）
     *
     * @param context       上下文
     * @param imageView     目标ImageView
     * @param photoUrl      照片URL
     * @param placeholderRes 占位图资源ID
     * @param gender        性别
     */
    public static void loadThumbnailWithPlaceholder(
            Context context, ImageView imageView,
            String photoUrl, @DrawableRes int placeholderRes, @Nullable Integer gender) {
        // 构建带占位图的请求选项
        RequestOptions options = getCroppedAvatarOptions(gender).clone()
                .placeholder(placeholderRes);

        // Unlike loadWithPlaceholder, only .placeholder is replaced above, so the gender drawable set
        // through .error stays. The size here is always SIZE_MEDIUM.
        String url = ImageUrlUtils.cropToSquare(photoUrl, SIZE_MEDIUM);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    public static void loadMediumThumbnail(Context context, ImageView imageView, String imageUrl, @Nullable Integer gender) {
        loadThumbnail(context, imageView, imageUrl, SIZE_MEDIUM, gender);
    }

    public static void loadResourceImage(ImageView imageView, @DrawableRes int resourceId, @Nullable Integer gender) {
        loadResourceImage(imageView.getContext(), imageView, resourceId, gender);
    }

    public static void loadResourceImage(Context context, ImageView imageView, @DrawableRes int resourceId, @Nullable Integer gender) {
        // Boxing the id makes Glide load it as a drawable resource rather than as another model
        // type.
        Glide.with(context)
                .load(Integer.valueOf(resourceId))
                .apply(getCroppedAvatarOptions(gender))
                .into(imageView);
    }

}
