/*
 * Shows up to maxCount picked images as square itemSize tiles in a RecyclerView, followed by an
 * add tile while there is room. Item count and view type are both derived from the images list, so
 * the add tile exists only when images.size is below maxCount. Callers fill images through add or
 * PostImageHandler and must notify the adapter themselves, while remove notifies on its own,
 * including bringing back the add tile when a full list loses an image.
 */
package com.rentedex.app.pages.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R

class PostImageAdapter(private val itemSize: Int, private val maxCount: Int = 5) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ITEM_TYPE_DEFAULT = 0

        const val ITEM_TYPE_ADD = 1
    }

    var onItemClickListener: RecyclerAdapter.OnItemClickListener? = null

    val images = arrayListOf<PostImage>()

    override fun getItemViewType(position: Int): Int {
        // With 3 of 5 images, itemCount is 4 and position 3 is the add tile; with 5 of 5, every
        // position is an image.
        return if (images.size == maxCount) {
            ITEM_TYPE_DEFAULT
        } else {
            if (position == itemCount - 1) {
                ITEM_TYPE_ADD
            } else {
                ITEM_TYPE_DEFAULT
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if (viewType == ITEM_TYPE_ADD) {
            R.layout.item_add_moment_image
        } else {
            R.layout.item_post_moment_image
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Forces each tile to an itemSize square, overriding the inflated layout's size.
        view.layoutParams = view.layoutParams.apply {
            height = itemSize
            width = itemSize
        }

        return if (viewType == ITEM_TYPE_ADD) {
            AddViewHolder(view)
        } else {
            ImageViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return if (images.size < maxCount) {
            images.size + 1
        } else {
            images.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val item = getItem(position)
            item?.let {
                Glide.with(holder.itemView)
                    .load(it.uri)
                    .into(holder.image)
            }

            // One listener handles image, delete and add clicks, so it has to tell them apart by
            // the clicked view; it is read at bind time, so it must be set before items bind.
            holder.image.setOnClickListener(onItemClickListener)
            holder.delete.setOnClickListener(onItemClickListener)
        } else if (holder is AddViewHolder) {
            holder.add.setOnClickListener(onItemClickListener)
        }
    }

    fun getRestCount(): Int {
        return maxCount - images.size
    }

    fun getImageCount(): Int {
        return images.size
    }

    /**
     * Returns null for the add tile position, which lies one past the last image.
     */
    fun getItem(position: Int): PostImage? {
        return images.getOrNull(position)
    }

    fun add(img: PostImage) {
        images.add(img)
    }

    fun remove(position: Int) {
        // For example, removing position 1 from 5 of 5 leaves 4 images and itemCount 5, so
        // position 4 is announced as the new add tile.
        val wasFull = images.size == maxCount
        images.removeAt(position)
        notifyItemRemoved(position)
        // A full list had no add tile; it comes back at the end.
        if (wasFull) notifyItemInserted(itemCount - 1)
    }
}
