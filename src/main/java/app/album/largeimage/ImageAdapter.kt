/*
 * Shows album photos as square grid cells, adding a burn or lock mask and blurring the picture for
 * other viewers. When GlobalInfo reports ready, item count, item lookup and view type read the
 * non-burn subset from checkImages; otherwise they read the full dataSet, so a position means
 * different things in the two modes. onBindViewHolder picks the mask and the blur flag, then
 * loadImage fetches a square-cropped URL through Glide.
 */
package app.album.largeimage

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import app.core.GlobalInfo
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumPhoto
import app.common.util.ImageUrlUtils
import jp.wasabeef.glide.transformations.BlurTransformation

open class ImageAdapter(
    private val imageSize: Int,
    private val blurRadius: Int = 25,
    private val myself: Boolean = false,
) : RecyclerAdapter<AlbumPhoto>() {

    /**
     * Forces every cell to imageSize by imageSize pixels, matching the crop size asked for in
     * loadImage.
     */
    override fun newViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = AlbumViewHolder(view)
        val layoutParams = viewHolder.itemView.getLayoutParams()
        layoutParams.width = imageSize
        layoutParams.height = imageSize
        viewHolder.itemView.setLayoutParams(layoutParams)
        return viewHolder
    }

    /**
     * Recomputed from dataSet on each call; getItemCount and getItem both use it, so one bind
     * filters the list more than once.
     */
    val checkImages: List<AlbumPhoto>
        get() {
            val list = ArrayList<AlbumPhoto>()
            for (photo in dataSet) {
                if (photo.type != TYPE_BURN) {
                    list.add(photo)
                }
            }
            return list
        }

    override fun getItemCount(): Int {
        return if (GlobalInfo.get().isReady) {
            checkImages.size
        } else {
            dataSet.size
        }
    }

    /**
     * Uses the photo type as view type; an out-of-range position gives null from getItem and so
     * type 0.
     */
    override fun getItemViewType(position: Int): Int {
        val photo = getItem(position)
        return photo?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentViewHolder = holder as AlbumViewHolder
        val photo = getItem(position)
        if (photo != null) {
            // blur is true for every burn photo and for a lock photo not yet unlocked; the other
            // cases clear the mask with resource 0. Example: type 2, isUnlock false, myself true
            // shows ic_image_tag_lock_myself and blur is true.
            val blur = when (photo.type) {
                TYPE_BURN -> {
                    if (photo.isBurn) {
                        currentViewHolder.maskView.setImageResource(R.mipmap.ic_image_tag_burned)
                    } else {
                        currentViewHolder.maskView.setImageResource(R.mipmap.ic_image_tag_burn)
                    }
                    true
                }
                TYPE_LOCK -> if (!photo.isUnlock) {
                    if (myself) {
                        currentViewHolder.maskView.setImageResource(R.mipmap.ic_image_tag_lock_myself)
                    } else {
                        currentViewHolder.maskView.setImageResource(R.mipmap.ic_image_tag_lock)
                    }
                    true
                } else {
                    currentViewHolder.maskView.setImageResource(0)
                    false
                }
                else -> {
                    currentViewHolder.maskView.setImageResource(0)
                    false
                }
            }
            // Blur is applied only when blur is true and the viewer is not myself, so the owner
            // sees burn and locked photos sharp with only the mask. Any throwable raised while
            // starting the load is ignored.
            try {
                loadImage(
                    currentViewHolder.imageView,
                    photo.imgUrl,
                    if (!blur || myself) false else true
                )
            } catch (th: Throwable) {
            }
        }
    }

    /**
     * Out-of-range positions return null instead of throwing, and onBindViewHolder then leaves the
     * holder as it was.
     */
    override fun getItem(position: Int): AlbumPhoto? {
        return if (GlobalInfo.get().isReady) {
            checkImages.getOrNull(position)
        } else {
            dataSet.getOrNull(position)
        }
    }

    /**
     * Blur uses blurRadius with a sampling of 2; the error drawable, no animation and disk caching
     * of all variants apply whether or not blur is set.
     */
    private fun loadImage(imageView: ImageView, url: String, isBlur: Boolean) {
        var options = RequestOptions()
        if (isBlur) {
            options = options.transform(MultiTransformation(BlurTransformation(blurRadius, 2)))
        }
        // cropToSquare rewrites the URL for imageSize, so the requested image matches the cell
        // size.
        Glide.with(imageView)
            .load(ImageUrlUtils.cropToSquare(url, imageSize))
            .apply(options.error(R.drawable.ic_image_error).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(imageView)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_album_image
    }

    /**
     * Photo type codes compared against AlbumPhoto.type; AlbumPhotoList also filters on TYPE_BURN.
     */
    companion object {
        const val TYPE_BURN = 1
        const val TYPE_LOCK = 2
    }
}
