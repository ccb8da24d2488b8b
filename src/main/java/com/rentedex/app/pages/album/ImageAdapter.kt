/*
 * Binds album photos into square grid cells, picking a mask badge and deciding on blur from each
 * item's type and flags. Every view type shares one layout and one holder, so the type only steers
 * binding. Binding sets the mask first, then loadImage fetches the photo through Glide, sized by
 * imageSize.
 */
package com.rentedex.app.pages.album

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.AlbumPhoto
import com.rentedex.app.util.AliOssImageUtils

import jp.wasabeef.glide.transformations.BlurTransformation

open class ImageAdapter(
    private val imageSize: Int,
    private val blurRadius: Int = 25,
    private val myself: Boolean = false) : RecyclerAdapter<AlbumPhoto>() {

    companion object {
        /**
         * These are the values of AlbumPhoto.type; any other value shows the photo with no mask
         * and no blur.
         */
        const val ITEM_BURN = 1
        const val ITEM_LOCKED = 2
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_album_image
    }

    override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        val holder = AlbumImageHolder(itemView)
        // Sets each cell to imageSize by imageSize pixels, the same size passed when building the
        // image URL.
        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = imageSize
        layoutParams.width = imageSize
        holder.itemView.layoutParams = layoutParams
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AlbumImageHolder).let {
            val item = getItem(position)
            var blur = false
            // Every branch sets the mask, so a recycled holder never keeps the previous item's
            // badge.
            when (item.type) {
                ITEM_BURN -> {
                    if (item.isBurn) {
                        it.mask.setImageResource(R.mipmap.ic_image_tag_burned)
                    } else {
                        it.mask.setImageResource(R.mipmap.ic_image_tag_burn)
                    }
                    // A burn photo is blurred whether or not it is already burned; only the badge
                    // differs.
                    blur = true
                }
                ITEM_LOCKED -> {
                    if (!item.isUnlock) {
                        if (myself) {
                            it.mask.setImageResource(R.mipmap.ic_image_tag_lock_myself)
                        } else {
                            it.mask.setImageResource(R.mipmap.ic_image_tag_lock)
                        }
                        blur = true
                    } else {
                        it.mask.setImageResource(0)
                    }
                }
                else -> {
                    it.mask.setImageResource(0)
                }
            }

            // The owner never sees blur. For example, a locked photo that is not yet unlocked,
            // with myself false, gets the lock badge and a blurred image; with myself true it gets
            // the owner's lock badge and a sharp image.
            loadImage(it.image, item.imgUrl, blur && !myself)
        }
    }

    private fun loadImage(imageView: ImageView, url: String, blur: Boolean) {
        val requestOptions = RequestOptions()
            .let {
                if (blur) {
                    // The radius comes from the constructor (default 25); the second argument
                    // downsamples the bitmap by 2 before blurring.
                    it.transform(MultiTransformation(BlurTransformation(blurRadius, 2)))
                } else {
                    it
                }
            }
            .error(R.drawable.ic_image_error)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(imageView).load(AliOssImageUtils.square(url, imageSize)).apply(requestOptions).into(imageView)
    }

}
