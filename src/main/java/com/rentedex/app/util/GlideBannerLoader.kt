/*
 * Supplies BannerView with its pages. createImageView inflates one ImageView per position from
 * item_banner_image, and loadImage fills it through Glide, center-cropped, showing placeHolder
 * until the image arrives.
 */
package com.rentedex.app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evvator.android.radwidget.BannerView
import com.rentedex.app.R

class GlideBannerLoader : BannerView.ImageLoader {
    override fun loadImage(context: Context, path: Any?, placeHolder: Drawable?, imageView: ImageView) {
        val options = RequestOptions()
                .placeholder(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
        Glide.with(context).load(path).apply(options).into(imageView)
    }

    override fun createImageView(container: ViewGroup, position: Int): ImageView {
        return LayoutInflater.from(container.context).inflate(R.layout.item_banner_image, container, false) as ImageView
    }

}
