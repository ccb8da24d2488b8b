/*
 * Adapts a list of ImageInfo into square image cells for a date. Each cell is sized to imageSize
 * on both sides, and its image is loaded with Glide from a URL cropped to that size. Every image
 * view shares the adapter's item click listener.
 */
package app.date.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.util.GlideUtil
import app.common.util.ImageUrlUtils
import app.ui.adapter.BaseRecyclerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rentedex.app.R
import com.rentedex.app.bean.ImageInfo

class DateImageAdapter(private val imageSize: Int, private val showAll: Boolean) : BaseRecyclerAdapter<ImageInfo>() {

    /**
     * The shared default options are cloned before the disk cache setting is changed, so
     * GlideUtil.OPTS_DEFAULT stays as it was for other callers; images here skip the disk cache.
     */
    val options = (GlideUtil.OPTS_DEFAULT.clone() as RequestOptions).diskCacheStrategy(DiskCacheStrategy.NONE)

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_date_image
    }

    override fun onCreateViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        val vh = DateImageViewHolder(itemView)
        val params = vh.itemView.layoutParams
        params.width = imageSize
        params.height = imageSize
        vh.itemView.layoutParams = params
        vh.image.setOnClickListener(onItemClickListener)
        return vh
    }

    // Only the first three images are shown unless showAll is set
    override fun getItemCount(): Int {
        // For example, with five items and showAll false the count is 3, and with two items it is
        // 2.
        return if (showAll) super.getItemCount() else super.getItemCount().coerceAtMost(3)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder producing a DateImageViewHolder.
        holder as DateImageViewHolder
        val item = getItem(position)
        Glide.with(holder.image)
                .load(ImageUrlUtils.cropToSquare(item.img, imageSize))
                .apply(options)
                .into(holder.image)
    }
}
