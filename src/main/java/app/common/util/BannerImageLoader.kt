/*
 * Fills banner pages: createImageView inflates an ImageView from item_banner_image for each
 * position, and loadImage has Glide load the given source into it with the placeholder drawable,
 * full disk caching and center cropping.
 */
package app.common.util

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

class BannerImageLoader : BannerView.ImageLoader {
    override fun loadImage(context: Context, o: Any?, drawable: Drawable?, imageView: ImageView) {
        val options = RequestOptions()
            .placeholder(drawable)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
        Glide.with(context).load(o).apply(options).into(imageView)
    }

    override fun createImageView(container: ViewGroup, position: Int): ImageView {
        // Passing the container with attachToRoot false returns the view unattached, so the caller
        // adds it; the cast throws if the layout's root is not an ImageView.
        return LayoutInflater.from(container.context)
            .inflate(R.layout.item_banner_image, container, false) as ImageView
    }
}
