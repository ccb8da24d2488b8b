/*
 * Shows picked images as square tiles followed by an add tile that disappears once maxCount images
 * are held. Item count and view type are derived from the size of images, so callers that change
 * it through add must notify themselves, while addAll and remove notify for them. One click
 * listener serves every tile's image, delete and add views.
 */
package app.post.image

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.rentedex.app.R
import com.rentedex.app.pages.image.PostImage

class PostImageAdapter(private val itemSize: Int, private val maxCount: Int = 5) :
    RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_IMAGE = 0

        const val TYPE_ADD = 1
    }

    /**
     * Adapter position n is images[n]; the add tile, when present, comes after the last image.
     */
    val images = ArrayList<PostImage>()

    var onItemClickListener: View.OnClickListener? = null
        /**
         * Renamed on the JVM so this setter does not clash with the setOnItemClickListener
         * function below.
         */
        @JvmName("assignOnItemClickListener") set

    /**
     * Uris of the images as text, for the picker to show them as already picked.
     */
    val selectedPaths: ArrayList<String>
        get() = images.mapNotNullTo(ArrayList()) { it.uri?.toString() }

    /**
     * Slots still free, e.g. maxCount 5 with 3 images gives 2.
     */
    val restCount: Int
        get() {
            return maxCount - images.size
        }

    /**
     * Does not notify; the caller must refresh the view.
     */
    fun add(img: PostImage) {
        images.add(img)
    }

    fun addAll(img: ArrayList<PostImage>) {
        images.addAll(img)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        // Checked before removal, because afterwards the size has already dropped.
        val wasFull = images.size == maxCount
        images.removeAt(position)
        notifyItemRemoved(position)
        // A full list had no add tile; it comes back at the end.
        if (wasFull) notifyItemInserted(itemCount - 1)
    }

    fun setOnItemClickListener(listener: View.OnClickListener?) {
        onItemClickListener = listener
    }

    fun removeImage(position: Int) {
        remove(position)
    }

    fun getImageCount(): Int {
        return images.size
    }

    fun getItem(position: Int): PostImage? {
        return images.getOrNull(position)
    }

    override fun getItemCount(): Int {
        // One extra slot for the add tile while below the cap: 3 images of 5 give 4 items, 5 of 5
        // give 5.
        var size = if (images.size < maxCount) {
            images.size + 1
        } else {
            images.size
        }
        return size
    }

    override fun getItemViewType(position: Int): Int {
        // add image item
        if (images.size != maxCount && position == itemCount - 1) {
            return TYPE_ADD
        }

        return TYPE_IMAGE
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is ImagePostViewHolder) {
            // getItem returns null for positions outside images, so no load happens then.
            getItem(position)?.let {
                Glide.with(holder.itemView)
                    .load(it.uri)
                    .into(holder.image)
            }

            // Image and delete share one listener, which must tell them apart by the clicked view.
            holder.image.setOnClickListener(onItemClickListener)
            holder.deleteButton.setOnClickListener(onItemClickListener)
        }
        else if (holder is AddImageViewHolder) {
            holder.addImage.setOnClickListener(onItemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = if (viewType == TYPE_ADD) {
            R.layout.item_add_moment_image
        } else {
            R.layout.item_post_moment_image
        }
        val v = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        (v.layoutParams as ViewGroup.LayoutParams).apply {
            width = itemSize
            height = itemSize
        }.let { v.layoutParams = it }

        return if (viewType == TYPE_ADD) {
            AddImageViewHolder(v)
        }
        else {
            ImagePostViewHolder(v)
        }
    }
}
