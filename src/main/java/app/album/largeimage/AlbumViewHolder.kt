/*
 * Holds the photo image and the overlay mask view of one album grid cell, both looked up once when
 * the holder is made.
 */
package app.album.largeimage

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import io.rong.imlib.R

open class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById<ImageView>(R.id.image)
    val maskView: ImageView = itemView.findViewById<ImageView>(io.rong.sight.R.id.mask)
}
