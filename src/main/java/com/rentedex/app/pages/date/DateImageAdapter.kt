/*
 * Shows a date's pictures as square cells of imageSize pixels, sized once when each holder is
 * created. Each bind loads a square-resized URL through Glide with disk caching turned off.
 * Outside detail mode only the first three images get cells.
 */
package com.rentedex.app.pages.date

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.util.AliOssImageUtils
import com.rentedex.app.util.GlideUtil
import com.rentedex.app.bean.ImageInfo
import kotlin.ranges.coerceAtMost

class DateImageAdapter(
    private val imageSize: Int,
    private val detail: Boolean): RecyclerAdapter<ImageInfo>() {
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_date_image
    }

    /**
     * Cloned so that turning off the disk cache here leaves the shared default options unchanged.
     */
    val opts = GlideUtil.OPTS_DEFAULT.clone()
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    // Outside the detail page at most 3 images are shown
    override fun getItemCount(): Int {
        return if (detail) {
            super.getItemCount()
        } else {
            // With five images this yields 3 cells; with two it yields 2.
            super.getItemCount().coerceAtMost(3)
        }
    }

    override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        return DateImageViewHolder(itemView).apply {
            val params = itemView.layoutParams
            params.height = imageSize
            params.width = imageSize
            itemView.layoutParams = params

            // Image taps go to the adapter's click listener, which DateViewHolder sets to forward
            // the index to the outer list.
            image.setOnClickListener(onItemClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DateImageViewHolder
        val info = getItem(position)
        Glide.with(holder.image)
            .load(AliOssImageUtils.square(info.img, imageSize))
            .apply(opts)
            .into(holder.image)
    }
}
